/*
 * Bundles an image file, optional dimensions and user fields.
 */
package com.valtavo.model

import java.io.File

data class CommentImgReq(
    var file: File,
    var width: Int?,
    var height: Int?,
    var userName: String = "sample_user",
    var userToken: String = "YOUR_USER_TOKEN"
)
