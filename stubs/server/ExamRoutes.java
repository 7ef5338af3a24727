package server;

/** The stand-in's paths for question bank and exams. */
class ExamRoutes {
    static void register(ApiServer s) {
    }
}
