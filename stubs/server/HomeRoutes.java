package server;

/** The stand-in's paths for home extras, search, messages, featured questions. */
class HomeRoutes {
    static void register(ApiServer s) {
    }
}
