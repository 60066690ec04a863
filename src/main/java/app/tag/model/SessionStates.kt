package app.tag.model

/**
 * 当前孩子的状态（[ChildStateResolver] 给出）：[OfChildState] 选中了孩子，[DictationRoute] 没登录也没孩子时看演示数据，
 * [EmptyQuery] 孩子列表还没加载，[ReadyChildState] 有列表但没选中孩子。
 */
typealias Holder = Labeled

data object EmptyQuery : Labeled

data object DictationRoute : Labeled

data object ReadyChildState : Labeled
