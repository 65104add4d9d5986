package com.mellano.app

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Every filter starts at the same label. Because these are Compose state, changing any one
 * recomposes the readers.
 */
class CategoryFilterState {
    var mainType by mutableStateOf("بارلىق")
    var year by mutableStateOf("بارلىق")
    var country by mutableStateOf("بارلىق")
    var genre by mutableStateOf("بارلىق")
    var access by mutableStateOf("بارلىق")
}
