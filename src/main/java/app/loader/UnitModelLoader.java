/*
 * Glide model loader that returns the model itself as the loaded data: it accepts every model,
 * keys the load on the model and delivers it straight to the callback. Factory.build hands out the
 * shared loader. Both types expose one shared instance through an unchecked generic cast, which
 * works because neither holds any fields.
 */
package app.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
    private static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

    @Deprecated
    public UnitModelLoader() {
    }

    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        private static final Factory<?> INSTANCE = new Factory<>();

        @Deprecated
        public Factory() {
        }

        public static <T> Factory<T> getInstance() {
            return (Factory<T>) INSTANCE;
        }

        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            return UnitModelLoader.getInstance();
        }

        @Override
        public void teardown() {
        }
    }

    public static <T> UnitModelLoader<T> getInstance() {
        return (UnitModelLoader<T>) INSTANCE;
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // ObjectKey makes the cache key depend on the model's equals and hashCode; width, height
        // and options are ignored.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new UnitFetcher(model));
    }

    /** Hands the model itself back as the loaded data. */
    private static class UnitFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        UnitFetcher(Model model) {
            this.model = model;
        }

        @Override
        public Class<Model> getDataClass() {
            // The data class is the model's runtime class, so it can be narrower than the declared
            // Model type.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // The data is delivered synchronously during loadData, so cancel and cleanup have
            // nothing to stop or release.
            callback.onDataReady(this.model);
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource getDataSource() {
            // Reported as local data; the fetcher reads nothing.
            return DataSource.LOCAL;
        }
    }
}
