// Stand-in for the maker's SDK module analytics: the plugin that forwards events to Firebase
// Analytics; here it records them (see NautilusAnalyticsPlugin).
package com.seldedex.ma2.analytics

class AnalyticsFirebasePlugin(name: String) : NautilusAnalyticsPlugin(name)
