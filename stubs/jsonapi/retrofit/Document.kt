// Stand-in for the jsonapi library (not served by a registry here): marks a Retrofit method whose
// body is a JSON:API document, read by JsonApiConverterFactory.
package jsonapi.retrofit

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Document
