// Stand-in for the maker's SDK module core: the platform's deployment environments, each with the
// stage name the platform's API expects.
package com.seldedex.ma2.core

enum class DevelopmentEnvironment(val baasStage: String) {
    SANDBOX_STAGING("sandbox-staging"),
    SANDBOX_PRODUCTION("sandbox-production"),
    PUBLIC_STAGING("public-staging"),
    PUBLIC_PRODUCTION("public-production")
}
