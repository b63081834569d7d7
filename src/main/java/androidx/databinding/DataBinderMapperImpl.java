package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil creates by this name: it hands the app's layouts to
 * pl.mitenor.packageinspector.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new pl.mitenor.packageinspector.DataBinderMapperImpl());
  }
}
