package app.membership.ui

/** The membership screens' name for [PayMethod]. */
typealias PaymentMethod = PayMethod
