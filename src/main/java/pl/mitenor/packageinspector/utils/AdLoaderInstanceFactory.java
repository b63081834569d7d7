/*
 * Supplies the function object AdLoader's lazy holder calls to build its shared AdLoader; every
 * invoke returns a new instance.
 */
package pl.mitenor.packageinspector.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdLoaderInstanceFactory extends Lambda<AdLoader> implements Function0<AdLoader> {
    public static final AdLoaderInstanceFactory INSTANCE = new AdLoaderInstanceFactory();

    AdLoaderInstanceFactory() {
        super(0);
    }

    @Override
public final AdLoader invoke() {
        return new AdLoader(null);
    }
}
