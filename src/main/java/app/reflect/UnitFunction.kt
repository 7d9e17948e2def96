/*
 * Reflective function whose result is Unit; the mutable-property Setter interfaces build on it.
 */
package app.reflect

interface UnitFunction<V> : ReflectFunction<Unit>
