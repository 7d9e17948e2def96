package app.reflect

/**
 * Something that declares members, such as a Klass.
 */
interface Reflective
