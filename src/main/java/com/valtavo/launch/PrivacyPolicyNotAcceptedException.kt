package com.valtavo.launch

/**
 * A LaunchException subtype, created with no message or cause.
 */
class PrivacyPolicyNotAcceptedException : LaunchException()
