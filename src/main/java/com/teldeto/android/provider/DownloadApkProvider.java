/*
 * Subclasses FileProvider unchanged, giving the app its own distinct file provider class.
 */
package com.teldeto.android.provider;

import androidx.core.content.FileProvider;

public class DownloadApkProvider extends FileProvider {

}
