/*
 * Subclasses FileProvider without changes, giving a distinct provider class.
 */
package pl.mitenor.packageinspector.utils;

import androidx.core.content.FileProvider;

public final class GenericFileProvider extends FileProvider {}
