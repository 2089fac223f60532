/*
 * Builds a ViewModelProvider.Factory from initializer lambdas: set registers one keyed by the
 * reified view model class, and build runs a configuration block on a fresh builder.
 */
package io.neun

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder as InitializerBuilder

// Registers an initializer for view models of type VM with the builder.
public inline fun <reified VM : ViewModel> InitializerBuilder.set(
    noinline initializer: CreationExtras.() -> VM
) {
    addInitializer(VM::class, initializer)
}

public fun build(builder: InitializerBuilder.() -> Unit): ViewModelProvider.Factory {
    val factoryBuilder = InitializerBuilder()
    // The block runs before build(), so every initializer it registers is in the returned factory.
    builder.invoke(factoryBuilder)
    return factoryBuilder.build()
}
