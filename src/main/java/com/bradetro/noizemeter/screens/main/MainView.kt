/*
 * Marker interface that lets MainPresenter bind MainActivity as its view; it adds nothing to View.
 */
package com.bradetro.noizemeter.screens.main

import com.bradetro.noizemeter.common.arch.View

interface MainView : View
