package com.sytadex.camera.view.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The NavController of the host that shows this fragment. */
val Fragment.navController: NavController
    get() = NavHostFragment.findNavController(this)

/** Navigates to a destination or action id, with optional arguments. */
fun NavController.navTo(id: Int, bundle: Bundle? = null) = navigate(id, bundle)
