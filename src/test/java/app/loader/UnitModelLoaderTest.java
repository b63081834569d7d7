/*
 * Checks the loader the factory builds for String models. It must accept a model, hand that same
 * object to the fetcher's callback as String data, and derive source keys from the model's value:
 * equal strings give equal keys and different strings give different keys.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class UnitModelLoaderTest {

    @Test
    public void handsTheModelBackWithAKeyPerModel() {
        ModelLoader<String, String> loader = UnitModelLoader.Factory.<String>getInstance().build(null);
        // new String gives a separate instance, so assertSame below shows the fetcher passes on
        // this exact object and not just an equal one.
        String model = new String("model");
        assertTrue(loader.handles(model));

        ModelLoader.LoadData<String> data = loader.buildLoadData(model, 10, 20, new Options());
        AtomicReference<Object> delivered = new AtomicReference<>();
        data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<String>() {
            @Override public void onDataReady(String value) { delivered.set(value); }
            @Override public void onLoadFailed(Exception e) { delivered.set(e); }
        });
        assertSame(model, delivered.get());
        assertEquals(String.class, data.fetcher.getDataClass());

        // A separately allocated "model" requested at other sizes must give an equal key, so the
        // key follows the model's value and ignores identity, width and height.
        assertEquals(data.sourceKey, loader.buildLoadData(new String("model"), 1, 1, new Options()).sourceKey);
        assertNotEquals(data.sourceKey, loader.buildLoadData("other", 10, 20, new Options()).sourceKey);
    }
}
