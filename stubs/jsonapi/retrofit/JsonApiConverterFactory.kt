// Stand-in for the jsonapi library (not served by a registry here): reads the body of a @Document
// Retrofit method as a JSON:API document into @Resource classes (one, or a list): each resource's
// attributes, its id into the @Id property, and each @Relationship bound from "included" (or
// "data"), resources of its own.
package jsonapi.retrofit

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import jsonapi.Id
import jsonapi.Relationship
import jsonapi.Resource
import kotlin.reflect.KClass
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.primaryConstructor
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class JsonApiConverterFactory(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        if (annotations.none { it is Document }) return null
        val many = type is ParameterizedType && List::class.java.isAssignableFrom(Types.getRawType(type))
        val resourceClass = Types.getRawType(if (many) (type as ParameterizedType).actualTypeArguments[0] else type)
        val resourceType = resourceClass.getAnnotation(Resource::class.java)?.type ?: return null
        return Converter<ResponseBody, Any?> { body ->
            @Suppress("UNCHECKED_CAST")
            val document = moshi.adapter(Map::class.java).fromJson(body.source()) as Map<String, Any?>
            val resources = ((document["data"] as? List<*>) ?: listOfNotNull(document["data"])).map { it as Map<*, *> }
            val pool = resources + ((document["included"] as? List<*>).orEmpty()).map { it as Map<*, *> }
            val read = resources.filter { it["type"] == resourceType }.map { moshi.adapter(resourceClass).fromJsonValue(values(it, resourceClass, pool)) }
            if (many) read else read.firstOrNull()
        }
    }

    /** The resource as the JSON of [target]: its attributes, its id and its relationships, from the resources in [pool]. */
    private fun values(resource: Map<*, *>, target: Class<*>, pool: List<Map<*, *>>): Map<String, Any?> {
        val values = HashMap<String, Any?>()
        (resource["attributes"] as? Map<*, *>)?.forEach { (name, value) -> values[name as String] = value }
        val relationships = resource["relationships"] as? Map<*, *>
        for (parameter in target.kotlin.primaryConstructor?.parameters.orEmpty()) {
            val name = parameter.name ?: continue
            if (parameter.findAnnotation<Id>() != null) values[name] = resource["id"]
            val relationship = parameter.findAnnotation<Relationship>() ?: continue
            val linkage = (relationships?.get(relationship.name) as? Map<*, *>)?.get("data") ?: continue
            values[name] = if (linkage is List<*>) {
                val elementClass = (parameter.type.arguments.first().type!!.classifier as KClass<*>).java
                linkage.mapNotNull { find(it as Map<*, *>, pool)?.let { related -> values(related, elementClass, pool) } }
            } else {
                find(linkage as Map<*, *>, pool)?.let { values(it, (parameter.type.classifier as KClass<*>).java, pool) }
            }
        }
        return values
    }

    private fun find(identifier: Map<*, *>, pool: List<Map<*, *>>) =
        pool.firstOrNull { it["type"] == identifier["type"] && it["id"] == identifier["id"] }
}
