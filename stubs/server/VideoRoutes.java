package server;

/** The stand-in's paths for video: playing, downloads, handouts, notes. */
class VideoRoutes {
    static void register(ApiServer s) {
    }
}
