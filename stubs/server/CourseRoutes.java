package server;

/** The stand-in's paths for courses: browse, detail, favourites, reviews, lecturer page, my courses. */
class CourseRoutes {
    static void register(ApiServer s) {
    }
}
