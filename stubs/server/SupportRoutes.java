package server;

/** The stand-in's paths for feedback and customer service. */
class SupportRoutes {
    static void register(ApiServer s) {
    }
}
