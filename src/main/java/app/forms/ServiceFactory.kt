/*
 * Produces one value per kind, where the kind is fixed at construction and the value is evaluated
 * anew on each invoke call. Most kinds return a fixed value or a freshly made object. Kinds 16 to
 * 21 and 23 throw IllegalStateException, and each message names a dependency and the root expected
 * to enclose the caller. Kinds 4 and 5 gather service providers into a collection, and kind 6
 * builds a serial descriptor named kotlin.Unit. Any kind outside 0 to 28 opens the token
 * preferences store and rebuilds it once if that fails.
 */
package app.forms

import android.util.Log
import androidx.lifecycle.v0_2
import app.auth.TokenStore
import app.home.MainTab
import com.valvito.app.app.ValviToApplication
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlinx.serialization.descriptors.SerialDescriptor

class ServiceFactory(val kind: Int) : () -> Any? {

    /**
     * The argument is ignored, so this constructor always selects kind 6.
     */
    constructor(serializer: mb.m0_2) : this(6)

    override fun invoke(): Any? = when (kind) {
        0 -> b1.u_2.A(false)
        1 -> b1.u_2.A(MainTab.Mistakes)
        2 -> v0_2()
        3 -> {
            val builder = d7.o_2(1)
            val initializer = g0.h1_2(28)
            builder.a(l5.b_2::class, initializer)
            builder.b()
        }
        4 -> {
            // service providers bundled at build time
            val iterator = try {
                // A failure while listing providers is rethrown as ServiceConfigurationError, with
                // the original kept as its cause.
                Arrays.asList(g7.c_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            ic.a_2.R(va.j_2.C(va.j_2.z(iterator)))
        }
        5 -> {
            // no service providers bundled for this type
            val iterator = try {
                // The array is empty, so the iterator yields nothing and the resulting collection
                // is empty.
                Arrays.asList(*arrayOf<l7.c_2>()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            ic.a_2.R(va.j_2.C(va.j_2.z(iterator)))
        }
        6 -> {
            val structureKind = kb.h_2.g
            val typeParameters = arrayOf<SerialDescriptor>()
            if ("kotlin.Unit".isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (structureKind == kb.h_2.d) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val builder = kb.a_2("kotlin.Unit")
            kb.f_2("kotlin.Unit", structureKind, builder.b.size, typeParameters.toList(), builder)
        }
        7 -> null
        8 -> n1.a_2.a
        9 -> b1.u_2.A(null)
        10 -> b1.u_2.A("free")
        11 -> nb.t_2.b
        12 -> nb.q_2.b
        13 -> nb.o_2.b
        14 -> nb.s_2.b
        15 -> nb.e_2.b
        16 -> throw IllegalStateException("AuthStore 未注入：请确认外层套了 AppRoot")
        17 -> throw IllegalStateException("ChildStore 未注入：请确认外层套了 RootScreen")
        18 -> throw IllegalStateException("TabBarVisibility 未注入：请确认外层套了 RootScreen")
        19 -> throw IllegalStateException("AppRouter 未注入：请确认外层套了 AppRoot")
        20 -> throw IllegalStateException("ConsentStore 未注入：请确认外层套了 AppRoot")
        21 -> throw IllegalStateException("TabEntry 未注入：请确认外层套了 RootScreen")
        22 -> Unit
        23 -> throw IllegalStateException("LoginPresenter 未注入：请确认外层套了 AppRoot")
        24 -> b1.o1_2(0)
        25 -> b1.u_2.A(null)
        26 -> b1.u_2.A(null)
        27 -> p1.d_2(LinkedHashMap())
        28 -> null
        else -> {
            // Every kind not matched above, including negative ones, lands here.
            val application = ValviToApplication.get()
            var result = runCatching { TokenStore.createPrefs(application) }
            val error = result.exceptionOrNull()
            if (error != null) {
                // the encrypted store is broken: drop it and build it once more
                result = runCatching {
                    Log.w("TokenStore", "加密存储损坏，重建一次", error)
                    // Deleting the preferences named valvito_secure_token clears the damaged data,
                    // so the second createPrefs call starts from nothing.
                    application.deleteSharedPreferences("valvito_secure_token")
                    TokenStore.createPrefs(application)
                }
            }
            val retryError = result.exceptionOrNull()
            // If the retry also fails, result holds that error and getOrNull returns null, so the
            // caller gets no store.
            if (retryError != null) {
                Log.e("TokenStore", "加密存储不可用，本次会话不持久化令牌", retryError)
            }
            result.getOrNull()
        }
    }
}
