/*
 * Wraps an SSLContext for the TLSv1.2 protocol so that each socket it creates allows only TLS 1.2.
 * The constructor initialises the context with the given key managers, trust managers and random
 * source, then caches its socket factory for cipher-suite queries. Each createSocket overload
 * delegates to the context's factory, casts the result to SSLSocket and replaces its enabled
 * protocols with TLSv1.2 alone.
 */
package com.talvetra.basemodel.apublic.net

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class Tls12SocketFactory @Throws(KeyManagementException::class, NoSuchAlgorithmException::class) constructor(
    km: Array<KeyManager>?, tm: Array<TrustManager>, sr: SecureRandom
) : SSLSocketFactory() {
    private val internalSSLSocketFactory: SSLSocketFactory
    /**
     * getInstance throws NoSuchAlgorithmException if no provider offers TLSv1.2; this field is
     * assigned before the init block runs.
     */
    private val context: SSLContext = SSLContext.getInstance("TLSv1.2")

    init {
        // init must run before socketFactory is read, or reading it throws IllegalStateException.
        context.init(km, tm, sr)
        internalSSLSocketFactory =
            context.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return internalSSLSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return internalSSLSocketFactory.supportedCipherSuites
    }

    /**
     * Layers TLS over the already connected socket s; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        val sslSocket =
            context.socketFactory.createSocket(s, host, port, autoClose) as SSLSocket
        // Setting enabledProtocols replaces the defaults, so a peer that offers only other
        // protocol versions fails the handshake.
        sslSocket.enabledProtocols = arrayOf("TLSv1.2")
        return sslSocket
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket {
        val sslSocket =
            context.socketFactory.createSocket(host, port) as SSLSocket
        sslSocket.enabledProtocols = arrayOf("TLSv1.2")
        return sslSocket
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket {
        val sslSocket =
            context.socketFactory.createSocket(host, port, localHost, localPort) as SSLSocket
        sslSocket.enabledProtocols = arrayOf("TLSv1.2")
        return sslSocket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        val sslSocket =
            context.socketFactory.createSocket(host, port) as SSLSocket
        sslSocket.enabledProtocols = arrayOf("TLSv1.2")
        return sslSocket
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket {
        val sslSocket =
            context.socketFactory.createSocket(address, port, localAddress, localPort) as SSLSocket
        sslSocket.enabledProtocols = arrayOf("TLSv1.2")
        return sslSocket
    }
}
