/*
 * Holds a note's text and optional context fields, and converts them to and from JSON with Gson.
 * fromJson treats a non-JSON string as plain text, so plain and structured notes can share one
 * stored field.
 */
package com.dalreren.todayxig.core.models

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

/**
 * 备注数据类，包含文本内容和环境信息
 */
data class NotesData(
    @SerializedName("text")
    val text: String = "",
    
    @SerializedName("time")
    val time: String? = null,
    
    @SerializedName("weather")
    val weather: String? = null,
    
    @SerializedName("location")
    val location: String? = null,
    
    @SerializedName("mood")
    val mood: String? = null,
    
    @SerializedName("temperature")
    val temperature: Int? = null
) {
    /**
     * 检查备注是否为空或只包含空白字符
     */
    fun isEmpty(): Boolean {
        // Temperature counts as content even when zero, because only null is treated as absent.
        return text.isBlank() && time.isNullOrBlank() && weather.isNullOrBlank() && 
               location.isNullOrBlank() && mood.isNullOrBlank() && temperature == null
    }
    
    /**
     * 获取显示摘要，用于在简单显示时使用
     */
    fun getSummary(): String {
        val parts = mutableListOf<String>()
        
        if (text.isNotBlank()) {
            // Text longer than 50 characters is cut: 60 characters become the first 50 plus "...".
            // Time never appears in the summary.
            val shortText = if (text.length > 50) "${text.substring(0, 50)}..." else text
            parts.add(shortText)
        }
        
        weather?.takeIf { it.isNotBlank() }?.let { parts.add("天气: $it") }
        location?.takeIf { it.isNotBlank() }?.let { parts.add("地点: $it") }
        mood?.takeIf { it.isNotBlank() }?.let { parts.add("心情: $it") }
        temperature?.let { parts.add("温度: ${it}°C") }
        
        // The parts are joined with " | ". With nothing set, the summary is an empty string.
        return parts.joinToString(" | ")
    }
    
    /**
     * 转换为JSON字符串
     */
    fun toJson(): String {
        // An empty note gives an empty string, which fromJson reads back as a default NotesData.
        return if (isEmpty()) "" else try {
            Gson().toJson(this)
        } catch (e: Exception) {
            text // 如果JSON序列化失败，至少返回文本内容
        }
    }
    
    companion object {
        /**
         * 从JSON字符串创建NotesData对象
         */
        fun fromJson(json: String?): NotesData {
            if (json.isNullOrBlank()) return NotesData()
            
            return try {
                // 尝试解析为JSON对象
                if (json.trim().startsWith("{") && json.trim().endsWith("}")) {
                    // If Gson returns null, the raw string is kept as text.
                    Gson().fromJson(json, NotesData::class.java) ?: NotesData(text = json)
                } else {
                    // 如果不是JSON格式，将其作为纯文本处理
                    NotesData(text = json)
                }
            } catch (e: JsonSyntaxException) {
                // JSON解析失败，将原始字符串作为文本内容
                NotesData(text = json)
            } catch (e: Exception) {
                // 其他异常，也作为文本处理
                NotesData(text = json)
            }
        }
        
        /**
         * 创建仅包含文本的NotesData对象
         */
        fun createTextNotes(text: String): NotesData {
            return NotesData(text = text)
        }
        
        /**
         * 创建完整的NotesData对象
         */
        fun createFullNotes(
            text: String,
            time: String? = null,
            weather: String? = null,
            location: String? = null,
            mood: String? = null,
            temperature: Int? = null
        ): NotesData {
            // Omitted arguments stay null, so blank text with no extras gives a note that isEmpty
            // reports as empty.
            return NotesData(
                text = text,
                time = time,
                weather = weather,
                location = location,
                mood = mood,
                temperature = temperature
            )
        }
    }
}
