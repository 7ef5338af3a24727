package server;

/** The stand-in's paths for asking questions: ask, bounty, follow-up, rating. */
class AskRoutes {
    static void register(ApiServer s) {
    }
}
