// Stand-in for the maker's SDK module analytics_amplitude_plugin: the plugin that forwards events
// to Amplitude with the app's API key; here it records them (see NautilusAnalyticsPlugin).
package com.seldedex.ma2.analytics_amplitude_plugin

import com.seldedex.ma2.analytics.NautilusAnalyticsPlugin

class NautilusAnalyticsAmplitudePlugin(val apiKey: String) : NautilusAnalyticsPlugin("NautilusAnalyticsAmplitudePlugin")
