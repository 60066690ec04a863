/*
 * Draws the two-step sign-in form from a LoginState and an AuthRepository. Each function casts the
 * parent to n0_2 and folds changed (and, for LoginContent, defaults) into a dirty mask of 3-bit
 * fields, one per parameter. It then passes that mask to composer.T to choose between building the
 * body and calling composer.W(). LoginContent calls CountdownTicker and then n.c0_2.e over
 * state.step, which composes CodeStep or PhoneStep. Both steps share WelcomeHeader and hand button
 * taps to LaunchTaskLambda tasks tagged 0 to 5, most of them kept in slots.
 */
package app.util

import app.feed.h1_2
import app.feed.n0_2
import app.feed.u_2
import app.ui2.AppFontWeight
import app.ui2.AppTheme
import app.ui2.AppTypography
import app.ui2.CardUiKt
import app.ui2.appTween
import designsystem.OtpInput
import h3.s_2
import login.LoginComponents
import app.forms.ActionLambda
import app.forms.CountdownTicker
import app.forms.LaunchTaskLambda
import app.forms.LoginMode
import app.forms.PasswordField
import app.forms.LoginViewModel as LoginState
import app.forms.LoginStep
import app.auth.AuthStore as AuthRepository
import w.d2_2
import w.w1_2
import app.ui3.u5_2

/** The sign-in form's steps (phone / password, then the SMS code), moved out of AppUtils. */
object LoginSteps {
        // Bit 4 of defaults marks the modifier as omitted, and it then becomes the empty modifier.
        // Content animates between LoginStep values under the label "loginStep".
        @JvmStatic
        fun LoginContent(
            state: LoginState,
            auth: AuthRepository,
            modifier: s1.q_2?,
            parent: b1.o_2,
            changed: Int,
            defaults: Int
        ) {
            // Any parent that is not an n0_2 throws ClassCastException here, before anything is
            // composed.
            val composer = parent as n0_2
            composer.f0(-1160165699)
            // The state field uses dirty's 0xE bits. When changed has neither 2 nor 4 set,
            // g(state) decides: for example, changed 0 with g true gives dirty 4, and with g false
            // gives 2.
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.g(state)) 4 else 2) or changed
            } else {
                changed
            }
            // Auth takes the next field (0x70): 32 if g(auth) is true, 16 otherwise. This is added
            // only when changed has neither 16 nor 32 set.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(auth)) 32 else 16)
            }
            // The modifier field is 0x380. Example: defaults 4, changed 0, g(state) true and
            // g(auth) false give dirty 4 | 16 | 0x180 = 0x194, without consulting g(modifier).
            val modifierDefault = defaults and 4
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                // Without a default, g(modifier) adds 256 or 128, unless changed already fills
                // that field.
                dirty = dirty or (if (composer.g(modifier)) 256 else 128)
            }
            // The second argument of composer.T is false only when dirty & 0x93 equals 146, that
            // is bits 2, 16 and 128 set and bit 1 clear. Example: 0x194 & 0x93 = 0x90, so it is
            // true; 2 | 16 | 128 = 146 makes it false.
            val resolvedModifier: s1.q_2?
            if (composer.T(dirty and 1, (dirty and 0x93) != 146)) {
                // A defaulted modifier becomes s1.n_2.b. Otherwise the caller's value is used as
                // given, even null.
                resolvedModifier = if (modifierDefault != 0) s1.n_2.b else modifier
                // CountdownTicker is called outside the content lambda, so it stays in the same
                // place whichever step is current.
                CountdownTicker(state.countdown, composer, 0)
                // state.step is cast to LoginStep. The lambda composes CodeStep only for
                // LoginStep.Code and PhoneStep for every other value. The flags move dirty's
                // modifier field into the second slot: 0x194 shr 3 = 0x32, masked by 0x70 gives
                // 0x30, which ORed with 0x6c00 gives 0x6c30.
                n.c0_2.e(state.step.value as LoginStep, resolvedModifier, appTween(0.25f), "loginStep",
                    m1.f_2.e(493693540, { step: LoginStep, c: b1.o_2, _: Int ->
                        if (step == LoginStep.Code) CodeStep(state, auth, c, 0) else PhoneStep(state, auth, c, 0)
                    }, composer), composer, ((dirty shr 3) and 0x70) or 0x6c00)
            } else {
                // On this path the body is not built, and resolvedModifier keeps the raw argument,
                // so the stored lambda still sees defaults bit 4 and repeats the substitution.
                composer.W()
                resolvedModifier = modifier
            }
            val scope = composer.u()
            // The lambda kept in d re-calls LoginContent with the same defaults and with bit 1
            // added to changed, for example 0 becomes 1.
            if (scope != null) {
                scope.d = { c, _ -> LoginContent(state, auth, resolvedModifier, c, changed or 1, defaults) }
            }
        }

        /**
         * Composes a fixed title and, only for a non-null subtitle, a second line in
         * textSecondary. The dirty mask depends on subtitle alone.
         */
        @JvmStatic
        fun WelcomeHeader(subtitle: String?, parent: b1.o_2, changed: Int) {
            val composer = parent as n0_2
            composer.f0(-655988362)
            // subtitle is the first parameter but is checked in the 0x30 field. CodeStep passes
            // 54, and 54 & 0x30 is non-zero, so g is skipped and dirty stays 54. PhoneStep passes
            // 6, so g(subtitle) adds 16 or 32.
            val dirty: Int = if ((changed and 0x30) == 0) {
                changed or (if (composer.g(subtitle)) 32 else 16)
            } else {
                changed
            }
            // Worked values: 54 & 0x13 = 18 and 22 & 0x13 = 18 both give false, while 38 (6 | 32)
            // & 0x13 = 2 gives true.
            if (composer.T(dirty and 1, (dirty and 0x13) != 18)) {
                val columnModifier = w.d_2.F(d2_2.e(s1.n_2.b, 1.0f), 0.0f, 0.0f, 0.0f, 12f, 7)
                val columnPolicy = w.w_2.a(w.k_2.g(8f), s1.b_2.n, composer, 54)
                val compositeKey = composer.T.hashCode()
                val locals = composer.m()
                val materialized = s1.a_2.c(composer, columnModifier)
                val factory = s2.g_2.b
                // The same steps repeat for every nested column and row in this file: key hash,
                // locals, materialized modifier, composer.S choosing l(factory) or r0(), then five
                // u_2 calls with fixed s2.g_2 members in a fixed order.
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, columnPolicy, s2.g_2.f)
                u_2.J(composer, locals, s2.g_2.e)
                u_2.J(composer, compositeKey, s2.g_2.g)
                u_2.F(composer, s2.g_2.h)
                u_2.J(composer, materialized, s2.g_2.d)
                // The headline style is 28f, and its colour is read through
                // AppTheme.colors(composer) on each pass.
                val titleStyle = AppTypography.headline(28.0f)
                u5_2.b("\u6b22\u8fce\u4f7f\u7528\u5b66\u4e60\u52a9\u624b", null, AppTheme.colors(composer).textPrimary, null,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066)
                // A null subtitle leaves out the second line entirely.
                if (subtitle != null) {
                    // The two branches call d0 with different constants, and both then reach
                    // q(false) and q(true).
                    composer.d0(2127317601)
                    val subtitleStyle = AppTypography.style(14.0f, s_2.f)
                    // (dirty shr 3) and 0xe shifts the 0x30 field into the first slot: dirty 38
                    // gives 4, and dirty 54 gives 6.
                    u5_2.b(subtitle, null, AppTheme.colors(composer).textSecondary, null, 0L, null, 0L, o3.k_2(3), 0L, 0,
                        false, 0, 0, subtitleStyle, composer, (dirty shr 3) and 0xe, 0, 130042)
                } else {
                    composer.d0(2119097858)
                }
                composer.q(false)
                composer.q(true)
            } else {
                composer.W()
            }
            val scope = composer.u()
            if (scope != null) {
                // Nothing here reads defaults, so the re-call passes only subtitle and changed
                // with bit 1 added.
                scope.d = { c, _ -> WelcomeHeader(subtitle, c, changed or 1) }
            }
        }

        // Every callback slot is rebuilt when state changes, and the submit, login and resend
        // slots also when scope or auth changes, so none keeps a stale LoginState.
        @JvmStatic
        fun CodeStep(state: LoginState, auth: AuthRepository, parent: b1.o_2, changed: Int) {
            val composer = parent as n0_2
            composer.f0(-1284702322)
            // Both fields come from g(state) and g(auth) whatever changed holds. Example: changed
            // 0 with both true gives 4 | 32 = 36.
            val dirty = (if (composer.g(state)) 4 else 2) or changed or (if (composer.g(auth)) 32 else 16)
            // With 36, 36 & 0x13 = 0, so the second argument is true. With 2 | 16 = 18 it is
            // false.
            if (composer.T(dirty and 1, (dirty and 0x13) != 18)) {
                var scopeSlot = composer.Q()
                val empty = b1.n_2.a
                // The scope comes from u_2.p only while Q returns the empty marker, and is then
                // handed to o0. On later passes Q's value is cast and reused, so every task in
                // this step shares one scope.
                if (scopeSlot === empty) {
                    scopeSlot = u_2.p(composer)
                    composer.o0(scopeSlot)
                }
                val scope = scopeSlot as kotlinx.coroutines.CoroutineScope
                val arrangement = w.k_2.g(20f)
                val start = s1.b_2.m
                val columnPolicy = w.w_2.a(arrangement, start, composer, 6)
                val compositeKey = composer.T.hashCode()
                val locals = composer.m()
                val base = s1.n_2.b
                val materialized = s1.a_2.c(composer, base)
                val factory = s2.g_2.b
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                val setPolicy = s2.g_2.f
                u_2.J(composer, columnPolicy, setPolicy)
                val setLocals = s2.g_2.e
                u_2.J(composer, locals, setLocals)
                val setKey = s2.g_2.g
                u_2.J(composer, compositeKey, setKey)
                val setChildren = s2.g_2.h
                u_2.F(composer, setChildren)
                val setModifier = s2.g_2.d
                u_2.J(composer, materialized, setModifier)
                // A null subtitle together with changed 54 means WelcomeHeader skips g and
                // composes only its title.
                WelcomeHeader(null, composer, 54)
                val rowModifier = d2_2.e(base, 1.0f)
                val centerVertically = s1.b_2.k
                val gap = 6f
                // This row, with a 6f gap and s1.b_2.k, holds a fixed string, the displayed phone
                // and the change-phone link.
                val rowPolicy = w1_2.a(w.k_2.g(gap), centerVertically, composer, 54)
                val rowKey = composer.T.hashCode()
                val rowLocals = composer.m()
                val rowMaterialized = s1.a_2.c(composer, rowModifier)
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, rowPolicy, setPolicy)
                u_2.J(composer, rowLocals, setLocals)
                i5.r_2.v(rowKey, composer, setKey, composer, setChildren)
                u_2.J(composer, rowMaterialized, setModifier)
                val regular = s_2.f
                val sentStyle = AppTypography.style(14.0f, regular)
                u5_2.b("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u81f3", null, AppTheme.colors(composer).textTertiary, null, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, sentStyle, composer, 6, 0, 131066)
                // phone, code and countdown are read once here. code.value and countdown.remaining
                // are read again further down.
                val phone = state.phone()
                val code = state.code
                val countdown = state.countdown
                // Mask the middle of an 11-digit phone number.
                val displayPhone = if (phone.length == 11) {
                    // Example: "12345678901" shows as "123****8901". Any other length is shown in
                    // full.
                    state.phone().take(3) + "****" + state.phone().takeLast(4)
                } else {
                    // The length test uses the local phone, while both branches call state.phone()
                    // again. A length of 0 shows the empty string.
                    state.phone()
                }
                val phoneStyle = AppTypography.style(14.0f, AppFontWeight.semiBold)
                u5_2.b(displayPhone, null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0,
                    0, phoneStyle, composer, 0, 0, 131066)
                val linkStyle = AppTypography.style(13.0f, regular)
                val linkColor = AppTheme.colors(composer).primary
                val stateBits = dirty and 0xe
                // stateChanged is true only when the state field is exactly 4, either from
                // g(state) being true or from changed carrying 4.
                val stateChanged = stateBits == 4
                var changePhoneSlot = composer.Q()
                if (stateChanged || changePhoneSlot === empty) {
                    // The reference is rebuilt on stateChanged or an empty slot, so it is bound to
                    // the current state object.
                    changePhoneSlot = state::changePhone
                    composer.o0(changePhoneSlot)
                }
                u5_2.b("\u66f4\u6362", CardUiKt.clickableModifier(3, composer, null, changePhoneSlot as () -> Unit, base, false),
                    linkColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 6, 0, 131064)
                if (!(1.0f > 0.0)) {
                    x.a_2.a("invalid weight; must be greater than zero")
                }
                w.d_2.g(composer, w.i1_2(1.0f, true))
                composer.q(true)
                // The code field and the optional error text share their own column with a 6f gap.
                val inputPolicy = w.w_2.a(w.k_2.g(gap), start, composer, 6)
                val inputKey = composer.T.hashCode()
                val inputLocals = composer.m()
                val inputMaterialized = s1.a_2.c(composer, base)
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, inputPolicy, setPolicy)
                u_2.J(composer, inputLocals, setLocals)
                i5.r_2.v(inputKey, composer, setKey, composer, setChildren)
                u_2.J(composer, inputMaterialized, setModifier)
                // code.value is cast to String, so any other value throws here.
                val codeValue = code.value as String
                var updateCodeSlot = composer.Q()
                if (stateChanged || updateCodeSlot === empty) {
                    updateCodeSlot = state::updateCode
                    composer.o0(updateCodeSlot)
                }
                val onCodeChange = updateCodeSlot as (String) -> Unit
                // Q-slot caching: tag 0 is rebuilt when composer.i(scope) is true, the state field
                // is 4, or the auth field is 32. With dirty 36 the last two both hold.
                val scopeOrStateChanged = composer.i(scope) or (stateBits == 4)
                val authBits = dirty and 0x70
                val submitChanged = scopeOrStateChanged or (authBits == 32)
                var submitSlot = composer.Q()
                if (submitChanged || submitSlot === empty) {
                    // Tag 0 goes to CodeField as its fifth argument, separate from tag 1 behind
                    // the login button.
                    submitSlot = LaunchTaskLambda(scope, state, auth, 0)
                    composer.o0(submitSlot)
                }
                OtpInput.CodeField(codeValue, onCodeChange, null, 0, submitSlot as () -> Unit, composer, 0)
                // state.error is cast to String?. Null takes the branch that composes no
                // ErrorText.
                val error = state.error.value as String?
                if (error == null) {
                    composer.d0(-284413107)
                } else {
                    composer.d0(-284413106)
                    LoginComponents.ErrorText(error, null, composer, 0)
                }
                composer.q(false)
                composer.q(true)
                // Login stays disabled until the code is exactly 6 characters.
                val codeComplete = (code.value as String).length == 6
                // The button receives codeComplete as its enable flag, loading(), and the tag 1
                // task. For example, a 5-character code disables it whatever loading is.
                val loading = state.loading()
                // These are the same three tests as submitChanged, recomputed so that tag 1 has
                // its own slot.
                val loginChanged = composer.i(scope) or (stateBits == 4) or (authBits == 32)
                var loginSlot = composer.Q()
                if (loginChanged || loginSlot === empty) {
                    loginSlot = LaunchTaskLambda(scope, state, auth, 1)
                    composer.o0(loginSlot)
                }
                LoginComponents.PrimaryButton("\u767b\u5f55 / \u6ce8\u518c", codeComplete, loading, loginSlot as () -> Unit, null,
                    composer, 6)
                val resendModifier = d2_2.e(base, 1.0f)
                // This row uses w.k_2.d and s1.b_2.j and holds either the wait text or the resend
                // link.
                val resendPolicy = w1_2.a(w.k_2.d, s1.b_2.j, composer, 6)
                val resendKey = composer.T.hashCode()
                val resendLocals = composer.m()
                val resendMaterialized = s1.a_2.c(composer, resendModifier)
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, resendPolicy, setPolicy)
                u_2.J(composer, resendLocals, setLocals)
                i5.r_2.v(resendKey, composer, setKey, composer, setChildren)
                u_2.J(composer, resendMaterialized, setModifier)
                // While the countdown is above 0, the wait text replaces the resend link, so
                // resending cannot be tapped early.
                if (countdown.remaining.intValue > 0) {
                    composer.d0(232759283)
                    // remaining.intValue is read again for the text. For example, 42 gives "42s "
                    // followed by the fixed suffix.
                    val waitText = "${countdown.remaining.intValue}s \u540e\u53ef\u91cd\u65b0\u53d1\u9001"
                    val waitStyle = AppTypography.style(13.0f, regular)
                    u5_2.b(waitText, null, AppTheme.colors(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, waitStyle, composer, 0, 0, 131066)
                    // Each branch calls q(false) itself, and both then reach the two q(true) calls
                    // after the if.
                    composer.q(false)
                } else {
                    composer.d0(232973648)
                    val resendStyle = AppTypography.style(13.0f, regular)
                    val resendColor = AppTheme.colors(composer).primary
                    // Tag 2 is rebuilt on the same scope, state and auth tests. It is created only
                    // while the link shows, that is when remaining is 0 or less.
                    val resendChanged = composer.i(scope) or (stateBits == 4) or (authBits == 32)
                    var resendSlot = composer.Q()
                    if (resendChanged || resendSlot === empty) {
                        resendSlot = LaunchTaskLambda(scope, state, auth, 2)
                        composer.o0(resendSlot)
                    }
                    u5_2.b("\u91cd\u65b0\u53d1\u9001\u9a8c\u8bc1\u7801",
                        CardUiKt.clickableModifier(3, composer, null, resendSlot as () -> Unit, base, false), resendColor, null, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, resendStyle, composer, 6, 0, 131064)
                    composer.q(false)
                }
                composer.q(true)
                composer.q(true)
            } else {
                composer.W()
            }
            val restartScope = composer.u()
            if (restartScope != null) {
                // CodeStep stores ActionLambda with tag 0 and PhoneStep uses tag 1, both passing
                // changed unmodified, unlike the changed-or-1 re-calls above.
                restartScope.d = ActionLambda(state, auth, changed, 0)
            }
        }

        @JvmStatic
        fun PhoneStep(state: LoginState, auth: AuthRepository, parent: b1.o_2, changed: Int) {
            val composer = parent as n0_2
            composer.f0(-615279343)
            // The mask works as in CodeStep: changed 0 with g true on both gives 36.
            val dirty = (if (composer.g(state)) 4 else 2) or changed or (if (composer.g(auth)) 32 else 16)
            if (composer.T(dirty and 1, (dirty and 0x13) != 18)) {
                var scopeSlot = composer.Q()
                val empty = b1.n_2.a
                if (scopeSlot === empty) {
                    scopeSlot = u_2.p(composer)
                    composer.o0(scopeSlot)
                }
                val scope = scopeSlot as kotlinx.coroutines.CoroutineScope
                var focusSlot = composer.Q()
                // The FocusRequester is created only when the slot is empty. Later passes reuse
                // it, so PhoneField and the focus effect at the end share one object.
                if (focusSlot === empty) {
                    focusSlot = androidx.compose.ui.focus.FocusRequester()
                    composer.o0(focusSlot)
                }
                val focusRequester = focusSlot as androidx.compose.ui.focus.FocusRequester
                var visibilityInitSlot = composer.Q()
                // The init lambda is made once. p1.k_2.d gets an empty key array, that lambda and
                // 48, and its result, cast to h1_2<Boolean>, backs passwordVisible.
                if (visibilityInitSlot === empty) {
                    visibilityInitSlot = { u_2.A(false) } // ServiceFactory kind 0
                    composer.o0(visibilityInitSlot)
                }
                val passwordVisible = p1.k_2.d(arrayOf<Any?>(), visibilityInitSlot as () -> Unit, composer, 48) as h1_2<Boolean>
                // Password mode shows the animated password field and a login button. Code mode
                // shows a request-code button and a hint instead.
                val passwordMode = (state.mode.value as LoginMode) == LoginMode.Password
                // 20f spaces both the outer column and the fields column. The form column between
                // them uses 6f.
                val spacing = 20f
                val arrangement = w.k_2.g(spacing)
                val start = s1.b_2.m
                val columnPolicy = w.w_2.a(arrangement, start, composer, 6)
                val compositeKey = composer.T.hashCode()
                val locals = composer.m()
                val base = s1.n_2.b
                val materialized = s1.a_2.c(composer, base)
                val factory = s2.g_2.b
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                val setPolicy = s2.g_2.f
                u_2.J(composer, columnPolicy, setPolicy)
                val setLocals = s2.g_2.e
                u_2.J(composer, locals, setLocals)
                val setKey = s2.g_2.g
                u_2.J(composer, compositeKey, setKey)
                val setChildren = s2.g_2.h
                u_2.F(composer, setChildren)
                val setModifier = s2.g_2.d
                u_2.J(composer, materialized, setModifier)
                // The subtitle string is chosen by passwordMode. With changed 6, WelcomeHeader
                // consults g(subtitle), so switching modes reaches its 0x30 field.
                WelcomeHeader(
                    if (passwordMode) "\u4f7f\u7528\u624b\u673a\u53f7\u548c\u5bc6\u7801\u767b\u5f55"
                    else "\u8f93\u5165\u624b\u673a\u53f7\uff0c\u9a8c\u8bc1\u7801\u767b\u5f55\u6216\u81ea\u52a8\u6ce8\u518c",
                    composer, 6)
                val formPolicy = w.w_2.a(w.k_2.g(6f), start, composer, 6)
                val formKey = composer.T.hashCode()
                val formLocals = composer.m()
                val formMaterialized = s1.a_2.c(composer, base)
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, formPolicy, setPolicy)
                u_2.J(composer, formLocals, setLocals)
                i5.r_2.v(formKey, composer, setKey, composer, setChildren)
                u_2.J(composer, formMaterialized, setModifier)
                val fieldsPolicy = w.w_2.a(w.k_2.g(spacing), start, composer, 6)
                val fieldsKey = composer.T.hashCode()
                val fieldsLocals = composer.m()
                val fieldsMaterialized = s1.a_2.c(composer, base)
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, fieldsPolicy, setPolicy)
                u_2.J(composer, fieldsLocals, setLocals)
                i5.r_2.v(fieldsKey, composer, setKey, composer, setChildren)
                u_2.J(composer, fieldsMaterialized, setModifier)
                val phone = state.phone()
                val stateBits = dirty and 0xe
                val stateChanged = stateBits == 4
                var updatePhoneSlot = composer.Q()
                if (stateChanged || updatePhoneSlot === empty) {
                    val updatePhone = state::updatePhone
                    composer.o0(updatePhone)
                    updatePhoneSlot = updatePhone
                }
                // PhoneField receives the cached updatePhone reference, the local phone and the
                // same focusRequester.
                LoginComponents.PhoneField(phone, updatePhoneSlot as (String) -> Unit, null, focusRequester, composer, 3072)
                // enter and exit each combine two n.s0 pieces timed by appTween(0.2f). Both go to
                // n.c0_2.b together with passwordMode.
                val enter = n.s0.b(appTween<Float>(0.2f), 2).a(n.s0.a(null, 15))
                val exit = n.s0.c(appTween<Float>(0.2f), 2).a(n.s0.d(null, 15))
                // This lambda is rebuilt on every pass and creates the tag 3 task inline, without
                // the slot caching used for tags 0, 1, 2, 4 and 5. Typing writes straight into
                // state.password.value, and the toggle flips passwordVisible.
                val passwordContent = m1.f_2.e(-1311950389, { _: Any?, _: b1.o_2, _: Int ->
                    PasswordField(state.password.value, { state.password.value = it }, passwordVisible.value,
                        { passwordVisible.value = !passwordVisible.value }, LaunchTaskLambda(scope, state, auth, 3) as () -> Unit)
                }, composer)
                n.c0_2.b(w.y_2, passwordMode, null, enter, exit, null, passwordContent, composer, 1572870, 18)
                composer.q(true)
                // The error handling mirrors CodeStep: a null error takes the d0 branch without
                // ErrorText.
                val error = state.error.value as String?
                if (error == null) {
                    composer.d0(-311693014)
                } else {
                    composer.d0(-311693013)
                    LoginComponents.ErrorText(error, null, composer, 0)
                }
                composer.q(false)
                composer.q(true)
                if (passwordMode) {
                    composer.d0(1589276993)
                    // Login needs a valid phone and a non-empty password. The password is not
                    // trimmed.
                    val canSubmit = LoginState.isValidPhone(state.phone()) && (state.password.value as String).length > 0
                    val loading = state.loading()
                    // The same three tests appear in another order. With dirty 36 the auth field
                    // is 32, so tag 4 is rebuilt.
                    val submitChanged = ((dirty and 0x70) == 32) or (composer.i(scope) or (stateBits == 4))
                    var submitSlot = composer.Q()
                    if (submitChanged || submitSlot === empty) {
                        submitSlot = LaunchTaskLambda(scope, state, auth, 4)
                        composer.o0(submitSlot)
                    }
                    LoginComponents.PrimaryButton("\u767b\u5f55", canSubmit, loading, submitSlot as () -> Unit, null, composer, 6)
                    composer.q(false)
                } else {
                    composer.d0(1589573663)
                    // In code mode, a 14f-gap column holds the request button and the hint text.
                    val codePolicy = w.w_2.a(w.k_2.g(14f), start, composer, 6)
                    val codeKey = composer.T.hashCode()
                    val codeLocals = composer.m()
                    val codeMaterialized = s1.a_2.c(composer, base)
                    composer.h0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.r0()
                    }
                    u_2.J(composer, codePolicy, setPolicy)
                    u_2.J(composer, codeLocals, setLocals)
                    i5.r_2.v(codeKey, composer, setKey, composer, setChildren)
                    u_2.J(composer, codeMaterialized, setModifier)
                    // Only isValidPhone enables this button, while the password button also needs
                    // a non-empty password.
                    val validPhone = LoginState.isValidPhone(state.phone())
                    val loading = state.loading()
                    val requestChanged = composer.i(scope) or (stateBits == 4) or ((dirty and 0x70) == 32)
                    var requestSlot = composer.Q()
                    if (requestChanged || requestSlot === empty) {
                        // Tag 5 is the request task and is cached under the same scope, state and
                        // auth tests.
                        requestSlot = LaunchTaskLambda(scope, state, auth, 5)
                        composer.o0(requestSlot)
                    }
                    LoginComponents.PrimaryButton("\u83b7\u53d6\u9a8c\u8bc1\u7801", validPhone, loading, requestSlot as () -> Unit,
                        null, composer, 6)
                    val hintStyle = AppTypography.style(12.0f, s_2.f)
                    val hintColor = AppTheme.colors(composer).textHint
                    u5_2.b("\u672a\u6ce8\u518c\u7684\u624b\u673a\u53f7\u5c06\u81ea\u52a8\u5b8c\u6210\u6ce8\u518c\u5e76\u521b\u5efa\u5bb6\u5ead",
                        d2_2.e(base, 1.0f), hintColor, null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0, hintStyle, composer,
                        54, 0, 130040)
                    composer.q(true)
                    composer.q(false)
                }
                // The mode switch link is hidden while modeLocked is true.
                if (!(state.modeLocked.value as Boolean)) {
                    composer.d0(1590303155)
                    // The text picks one of two fixed strings by passwordMode.
                    val switchText = if (passwordMode) "\u514d\u5bc6\u767b\u5f55\uff1f\u9a8c\u8bc1\u7801\u767b\u5f55"
                    else "\u5df2\u6709\u5bc6\u7801\uff1f\u5bc6\u7801\u767b\u5f55"
                    val switchStyle = AppTypography.style(13.0f, AppFontWeight.medium)
                    val switchColor = AppTheme.colors(composer).primary
                    val switchModifier = d2_2.e(base, 1.0f)
                    var switchSlot = composer.Q()
                    // Only the state test is used here, since switchMode is a method reference on
                    // state alone.
                    if (stateBits == 4 || switchSlot === empty) {
                        val switchMode = state::switchMode
                        composer.o0(switchMode)
                        switchSlot = switchMode
                    }
                    u5_2.b(switchText, CardUiKt.clickableModifier(3, composer, null, switchSlot as () -> Unit, switchModifier, false),
                        switchColor, null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0, switchStyle, composer, 0, 0, 130040)
                } else {
                    composer.d0(1585268507)
                }
                composer.q(false)
                composer.q(true)
                var focusEffectSlot = composer.Q()
                // The suspend lambda that calls requestFocus is made once, so it captures the
                // focusRequester from the first pass, the same one kept in focusSlot.
                if (focusEffectSlot === empty) {
                    val requestFocus: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { focusRequester.requestFocus() }
                    focusEffectSlot = requestFocus
                    composer.o0(focusEffectSlot)
                }
                val focusEffect = focusEffectSlot as Function2<*, *, *>
                // Keyed on Unit, so the focus effect runs once when the step enters composition,
                // not on each recomposition.
                u_2.g(composer, Unit, focusEffect)
            } else {
                composer.W()
            }
            val restartScope = composer.u()
            if (restartScope != null) {
                // Tag 1 marks PhoneStep's ActionLambda, with changed passed unmodified.
                restartScope.d = ActionLambda(state, auth, changed, 1)
            }
        }

}
