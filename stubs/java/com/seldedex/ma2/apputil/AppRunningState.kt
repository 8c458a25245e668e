// Stand-in for the maker's SDK module apputil: where the app is in its launch and onboarding.
package com.seldedex.ma2.apputil

enum class AppRunningState {
    INITIAL_LAUNCH,
    VERSION_UP,
    INTRODUCTION_SHOWING,
    TERMS_OF_USE_SHOWING,
    MEMBER_REGISTRATION_SHOWING,
    NORMAL_LAUNCH
}
