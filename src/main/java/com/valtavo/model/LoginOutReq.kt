/*
 * Adds no fields; every instance hands BaseReq a new CommonParam.
 */
package com.valtavo.model

import kotlinx.parcelize.Parcelize

@Parcelize
class LoginOutReq : BaseReq(CommonParam())
