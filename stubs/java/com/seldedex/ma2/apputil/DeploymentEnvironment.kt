// Stand-in for the maker's SDK module apputil: the platform environment this build talks to, from
// seed ma2sdk/app.json ("environment"). Served as a property and as a function, as both are used.
package com.seldedex.ma2.apputil

import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusSeed

@get:JvmName("defaultDeploymentEnvironmentValue")
val defaultDeploymentEnvironment: DevelopmentEnvironment
    get() = DevelopmentEnvironment.valueOf(NautilusSeed.json("app.json").getString("environment"))

fun getDefaultDeploymentEnvironment(): DevelopmentEnvironment = defaultDeploymentEnvironment
