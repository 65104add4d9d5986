/*
 * Zero-argument click callback that passes its stored option to onSelect.
 */
package com.mellano.app

internal class FilterOptionClick(private val onSelect: (String) -> Unit, private val option: String) : Function0<Unit> {
    override fun invoke() = onSelect(option)
}
