package com.selnelor.streambox.utils

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener

@UnstableApi // Necessário devido à natureza experimental do Media3
class CustomHttpDataSource private constructor(
    private val delegate: DefaultHttpDataSource
) : HttpDataSource { // Implementa a interface HttpDataSource

    // Factory para criar instâncias desta DataSource customizada
    class Factory(
        userAgent: String = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36" // UA Padrão
    ) : HttpDataSource.Factory {

        // Fábrica interna para criar a DataSource padrão
        private val defaultFactory = DefaultHttpDataSource.Factory().apply {
            setUserAgent(userAgent)
            setConnectTimeoutMs(30_000)
            setReadTimeoutMs(30_000)
            setAllowCrossProtocolRedirects(true)
        }

        override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>): HttpDataSource.Factory {
            defaultFactory.setDefaultRequestProperties(defaultRequestProperties)
            return this
        }

        fun setDefaultHeaders(headers: Map<String, String>): Factory {
            defaultFactory.setDefaultRequestProperties(headers)
            return this
        }

        override fun createDataSource(): HttpDataSource {
            val delegateDataSource = defaultFactory.createDataSource()
            return CustomHttpDataSource(delegateDataSource)
        }
    }

    // Implementação dos métodos da interface HttpDataSource DELEGANDO para 'delegate'

    override fun getResponseCode(): Int {
        return delegate.responseCode
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        // Pega os headers originais
        val originalHeaders: MutableMap<String, List<String>> = delegate.responseHeaders.toMutableMap()
        val contentType = originalHeaders["Content-Type"]?.firstOrNull()

        // Se o Content-Type for imagem, forçamos 'video/mp2t'
        if (contentType != null && contentType.startsWith("image/")) {
            // Substitui o Content-Type para que o ExoPlayer reconheça corretamente como MPEG-TS
            originalHeaders["Content-Type"] = listOf("video/mp2t")
        }
        // Retorna os headers (potencialmente modificados)
        return originalHeaders
    }

    override fun getUri(): Uri? {
        return delegate.uri
    }

    override fun open(dataSpec: DataSpec): Long {
        return delegate.open(dataSpec)
    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        return delegate.read(target, offset, length)
    }

    override fun close() {
        delegate.close()
    }

    override fun addTransferListener(transferListener: TransferListener) {
        delegate.addTransferListener(transferListener)
    }

    override fun setRequestProperty(name: String, value: String) {
        delegate.setRequestProperty(name, value)
    }

    override fun clearRequestProperty(name: String) {
        delegate.clearRequestProperty(name)
    }

    override fun clearAllRequestProperties() {
        delegate.clearAllRequestProperties()
    }
}
