/*
 * Top-level helpers that hash byte arrays with SHA-256 into a Base64 string, guard values by
 * calling a caller-supplied stub typed Nothing when a value is null, fails a predicate or a
 * condition is false, and wrap small null, equality, sequence and class-name checks. Because the
 * stubs return Nothing, the guards hand back non-null, smart-cast values.
 */
package app.access

import codec.Base64Codec
import org.bouncycastle.crypto.digests.SHA256Digest

// Feeds every extracted byte array into one digest and encodes the digest
fun <T> concatBase64(inputs: Iterable<T>, extract: Function1<T, ByteArray>): String {
   // Bytes are fed in iteration order, so reordering the inputs changes the result, and no inputs
   // yields the digest of empty input.
   val buffer = SHA256Digest()
   inputs.forEach { input ->
      extract(input).also { bytes ->
         buffer.update(bytes, 0, bytes.size)
      }
   }

   val output = ByteArray(buffer.digestSize)
   // doFinal fills the 32-byte array from offset 0 and resets the digest.
   buffer.doFinal(output, 0)
   return Base64Codec.encodeToString(output)
}

inline fun <T : Any> T?.requireValid(
   isValid: Function1<T, Boolean> = { true },
   stub: Function0<Nothing>,
): T {
   // Since stub never returns, this is smart-cast to non-null T for the return below.
   if ((this == null) || (!isValid(this))) {
      stub()
   }

   return this
}

inline fun requireTrue(fn: () -> Boolean, stub: () -> Nothing): Boolean {
   val result = fn()
   if (!result) {
      stub()
   }

   // This line is reached only when fn gave true, so the result is always true.
   return result
}


inline fun <T : Any, U : Any> requirePair(
   valueOfT: T?,
   valueOfU: U?,
   isValid: Function2<T, U, Boolean> = { _, _ -> true },
   stub: Function0<Nothing>,
): Pair<T, U> {
   // This is the same guard as requireValid, applied to two values at once, and both are
   // smart-cast to non-null for the Pair.
   if ((valueOfT == null) || (valueOfU == null) || (!isValid(valueOfT, valueOfU))) {
      stub()
   }

   return Pair(valueOfT, valueOfU)
}

inline fun isNotNull(value: Any?) = (value != null)

inline fun isNullOrEmpty(value: CharSequence?) = (value == null || value.isEmpty())

inline fun <T> containsItem(value: T, vararg items: T) = value in items

/**
 * The group is closed by use after fn returns or throws.
 */
inline fun <T> useResource(fn: Function1<CloseableGroup, T>) = CloseableGroup().use(fn)

inline fun <T : Any> forEachValue(crossinline list: () -> T?, fn: (T) -> Unit) {
   // Calls fn for each value produced by list until it returns null
   for (item in generateSequence { list() }) {
      fn(item)
   }
}

inline fun <T, U : T> ifEqual(valueA: T?, valueB: U, fn: (U) -> Unit) {
   if (valueA == valueB) {
      @Suppress("UNCHECKED_CAST")
      fn(valueA as U)
   }
}

inline fun <T> singletonIterable(item: T): Iterable<T> = listOf(item)

inline fun <T, U : T> ifNotEqual(valueA: T, valueB: U, fn: (T) -> Unit) {
   if (valueA != valueB) {
      fn(valueA)
   }
}

inline fun <T : Any> requireOrDefault(
   value: T?,
   isValid: Function1<T, Boolean> = { true },
   stub: Function0<Nothing>,
): T {
   if ((value == null) || (!isValid(value))) {
      stub()
   }

   return value
}

inline fun isNull(value: Any?) = (value == null)

inline fun requireCondition(value: Boolean, stub: () -> Nothing): Boolean {
   if (!value) {
      stub()
   }

   return value
}

inline fun simpleClassName(of: Any): String = of.javaClass.simpleName

inline fun <reified T> objectSimpleName(): String = T::class.java.simpleName

inline fun <reified T> castOrThrow(
   value: T,
   stub: Function0<Nothing>,
): T {
   val result: T = when (value) {
      // A Boolean is only accepted when it is true
      is Boolean -> if (value) value as T else stub()
      is T -> value
      else -> stub()
   }
   
   return result
}
