package com.solbeza.core

/**
 * A one-shot loading event: DefaultParam shows the loading view, OptionalParam hides it.
 */
class SingleLoadingEventLive : SingleEventLive<SealedParam>()
