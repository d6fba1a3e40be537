/*
 * FileProvider subclass with no added behavior. @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.valtavo.fileprovider

import androidx.annotation.Keep
import androidx.core.content.FileProvider

@Keep
class TakephotoFileProvider : FileProvider() {
}
