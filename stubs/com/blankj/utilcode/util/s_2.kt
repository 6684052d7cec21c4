// Stand-in: s_2 is not in the published utilcode; a(path) reads an asset as text through the real ResourceUtils.
package com.blankj.utilcode.util

object s_2 {
    fun a(path: String): String = ResourceUtils.readAssets2String(path)
}
