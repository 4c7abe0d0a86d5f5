/*
 * Contract for a step that maps one short array to a modified short array.
 */
package audio.mix

/**
 * 返回修改后的shortArray数据。
 */
interface ShortArrayProcessor {

    fun process(origin: ShortArray): ShortArray
}
