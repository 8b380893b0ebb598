// Stand-in for the jsonapi library (not served by a registry here): the annotations that map a
// JSON:API resource onto a class.
package jsonapi

/** The class is the JSON:API resource of this [type]. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Resource(val type: String)

/** The property takes the resource's id. */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Id

/** The property takes the resource, or the list of resources, of the relationship [name]. */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Relationship(val name: String)
