// Stand-in for the maker's SDK module core: the settings NautilusApp.initialize starts the SDK with.
package com.seldedex.ma2.core

class NautilusAppConfig private constructor(val environment: DevelopmentEnvironment) {

    class Builder {
        private var environment = DevelopmentEnvironment.PUBLIC_PRODUCTION

        fun setEnvironment(environment: DevelopmentEnvironment) = apply { this.environment = environment }

        fun build() = NautilusAppConfig(environment)
    }
}
