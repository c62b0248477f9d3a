/*
 * Builds the distance-field font program from two internal shader files and sets its smoothing
 * uniform from the value FontSmoothingCalculator derives from a font's data and scale.
 * loadAndCompile must run first: dffShader is lateinit, so reading it before then throws.
 */
package com.welsanix.colotwino.shaders

import com.badlogic.gdx.Application
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.utils.GdxRuntimeException

/**
 * Holds the distance-field font shader. Callers bind it (batch.shader) before updating the
 * smoothing uniform.
 */
class Shaders(private val application: Application) {
    private val fontSmoothingCalculator = FontSmoothingCalculator(application)

    lateinit var dffShader: ShaderProgram
        private set

    fun loadAndCompile() {
        dffShader = ShaderProgram(
            application.files.internal("shaders/dff.vert"),
            application.files.internal("shaders/dff.frag")
        )
        // A failed compile stops loading here and carries the GL log in the exception.
        if (!dffShader.isCompiled) throw GdxRuntimeException("Font shader: " + dffShader.log)
    }

    fun updateFontSmoothing(data: BitmapFont.BitmapFontData, scale: Float = 1f) {
        dffShader.setUniformf("u_smoothing", fontSmoothingCalculator.calculate(data, scale))
    }
}
