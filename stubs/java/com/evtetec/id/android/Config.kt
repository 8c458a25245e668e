// Stand-in for the OneID sign-in SDK's Config (com.evtetec.id.android, not served): the settings
// OneID.initialize takes.
package com.evtetec.id.android

data class Config(
    val env: OneID.Environment,
    val clientId: String,
    val locale: String,
)
