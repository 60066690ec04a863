// Stand-in for the minified navigation lambda i5.l_2(navController, kind), a Function0 that the screens' routes
// remember as their back action (ScreenContentLambda kinds 0-2 pass kinds 9-11): it pops the back stack.
package i5

class l_2(private val controller: androidx.navigation.NavController, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = controller.popBackStack()
}
