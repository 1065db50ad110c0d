/*
 * Subclasses AndroidX FileProvider unchanged, inheriting all its file-sharing behaviour.
 */
package com.velrezo.ivpusic.imagepicker;

import androidx.core.content.FileProvider;

public class DemoFileProvider extends FileProvider {

}
