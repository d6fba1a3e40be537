package com.cyneren.lib.network

import app.log.Logger
import java.io.BufferedReader
import java.io.InputStreamReader

object NetworkPing {
    fun parsePingResult(ip: String, pingResultTxt: String): PingResult {
        return PingResult(ip, parseAverageRtt(pingResultTxt), pingResultTxt)
    }

    /**
     * runPing returns "" on failure, which parseAverageRtt reports as -1 rather than as null.
     */
    fun ping(ip: String): PingResult? {
        return try {
            parsePingResult(ip, runPing(ip))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 解析ping返回的结果
     * data format: 拷贝自ping命令。e.g.
    # ping -c 5 -w 3 8.8.8.8
    PING 8.8.8.8 (8.8.8.8) 56(84) bytes of data.
    64 bytes from 8.8.8.8: icmp_seq=1 ttl=46 time=301 ms
    64 bytes from 8.8.8.8: icmp_seq=2 ttl=46 time=45.9 ms
    64 bytes from 8.8.8.8: icmp_seq=3 ttl=46 time=46.1 ms
    64 bytes from 8.8.8.8: icmp_seq=4 ttl=46 time=293 ms
    64 bytes from 8.8.8.8: icmp_seq=5 ttl=46 time=44.8 ms

    --- 8.8.8.8 ping statistics ---
    5 packets transmitted, 5 received, 0% packet loss, time 10147ms
    rtt min/avg/max/mdev = 44.841/146.373/301.720/118.709 ms
     * 返回-1表示出错
     */
    fun parseAverageRtt(s: String): Float {
        //# ping -c 5 -w 3 192.168.0.99
        //PING 192.168.0.99 (192.168.0.99) 56(84) bytes of data.
        //
        //--- 192.168.0.99 ping statistics ---
        //5 packets transmitted, 0 received, 100% packet loss, time 4079ms
        if (s.contains("100% packet loss")) {
            // With full loss ping prints no rtt line, so the parsing below would fail; answer -1
            // up front.
            return -1f
        }
        if (s.contains("% packet loss")) {
            try {
                var pos = s.indexOf("/mdev = ")
                // Takes the text between "/mdev = " and " ms", e.g.
                // "44.841/146.373/301.720/118.709"; index 1 is the average, 146.373.
                val avgRttStr = s.substring(pos + "/mdev = ".length, s.indexOf(" ms", pos))
                var rtms = avgRttStr.split("/")
                val avgRtt = rtms[1].toFloat()
                pos = s.indexOf("received, ")
                val packetLossStr = s.substring(pos + "received, ".length, s.indexOf("% packet loss", pos))
                val packetLoss = packetLossStr.toFloat()

                // Above 50% loss the average is scaled up: 60% loss at 100 ms gives 101/41*100 ≈
                // 246 ms. Using 101 keeps the divisor positive even at 100%.
                val ret: Float = if (packetLoss > 50) {
                    101f / (101f - packetLoss) * avgRtt
                } else {
                    avgRtt
                }
                Logger.logInfo("ping：" + s + " avg=" + avgRtt + ", loss=" + packetLoss + ", ret=" + ret, "pingStats")

                return ret
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return -1f
    }

    /**
     * Execute the ping command.
     *
     * @param count number of packets to sent.
     * @param timeout timeout in second.
     */
    fun runPing(ip: String, count: Int = 5, timeout: Int = 3): String {
        var process: Process? = null
        var runtime: Runtime? = null
        return try {
            runtime = Runtime.getRuntime()
            // -c sets the packet count and -w a deadline in seconds for the whole run.
            process = runtime.exec("ping -c $count -w $timeout $ip")

            //等待进程结束
            process.waitFor()

            process.inputStream.use { stream ->
                val buffer = StringBuffer()

                val bufferedReader = BufferedReader(InputStreamReader(stream))
                var line = bufferedReader.readLine()
                while (line != null) {
                    buffer.append(line)
                    buffer.append("\n")
                    line = bufferedReader.readLine()
                }

                buffer.toString()
            }
        } catch (e: Exception) {
            // Any failure yields an empty string, which parses to -1.
            ""
        } finally {
            // Runs on every path, including after a normal exit.
            process?.destroy()
            runtime?.gc()
        }
    }
}
