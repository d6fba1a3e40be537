/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.valtavo.local

import com.solbeza.base.BaseViewModel

class ServerLocalFreeViewModel : BaseViewModel()
