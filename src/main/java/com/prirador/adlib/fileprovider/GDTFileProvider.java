package com.prirador.adlib.fileprovider;

import androidx.core.content.FileProvider;

/**
 * 重写 FileProvider.
 */
public class GDTFileProvider extends FileProvider {

}
