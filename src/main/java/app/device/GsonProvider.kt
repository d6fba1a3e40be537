package app.device

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 集中式 [Gson] 提供者
 *
 * app 内我们会开发很多对返回的 JSON 数据转换模型的 function call，有不常用的（1~2个），
 * 有常用的 api（10~20个），多数情况下我们并用不到什么特别的配置，此时，使用集中式的 Gson provider
 * 转化的成本很小，符合减少重复代码的需求。
 *
 * 如果有使用细节上的追求，可使用 [newGsonBuilder] 修改默认配置，修改后使用 GsonBuilder 构建出
 * 的 gson 定义为 private 属性即可
 *
 * @property [gson] 默认的 gson single instance
 */
object GsonProvider {
    /**
     * Built once on first use and then reused.
     */
    val gson by lazy { newGson() }
    /**
     * Uses the same default builder as gson, with serializeNulls() applied before building.
     */
    val alternateGson by lazy { newGsonBuilder().serializeNulls().create() }

    /**
     * 获取一个默认的 [Gson]
     */
    fun newGson(): Gson = newGsonBuilder().create()

    /**
     * 获取一个默认配置（lenient）的 [GsonBuilder]
     */
    fun newGsonBuilder(): GsonBuilder = GsonBuilder().excludeFieldsWithoutExposeAnnotation().setLenient()
}
