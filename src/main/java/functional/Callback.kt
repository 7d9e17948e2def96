package functional

/** A block that takes nothing and gives a T. */
typealias Callback<T> = () -> T
