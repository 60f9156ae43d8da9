/*
 * Initialises Paper and Firebase, builds the app-wide component, lets it fill storage, and then
 * records one more launch.
 */
package com.bradetro.noizemeter.app

import android.app.Application
import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.app.di.AppModule
import com.bradetro.noizemeter.app.di.DaggerAppComponent
import com.bradetro.noizemeter.data.database.LocalStorage
import com.google.firebase.FirebaseApp
import io.paperdb.Paper
import javax.inject.Inject

open class App : Application() {

    lateinit var component: AppComponent
        private set

    @Inject
    lateinit var storage: LocalStorage

    override fun onCreate() {
        super.onCreate()
        Paper.init(this)
        FirebaseApp.initializeApp(this)
        component = DaggerAppComponent.builder()
            .plus(AppModule())
            .context(this)
            .build()
        component.inject(this)
        // This needs the inject call above, because storage is lateinit; the count rises by one at
        // each process start, for example from 2 to 3.
        storage.startCount = storage.startCount + 1
    }
}
