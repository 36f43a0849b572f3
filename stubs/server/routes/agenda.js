// Agenda, speaker, exhibitor and sponsor paths: the schedule by date and track, a session's detail, bookmarks,
// reminders, registration (seat limits and waiting lists), my sessions, live Q&A, the speaker, exhibitor and
// sponsor lists with their filters and profiles, ratings and every user_bookmark. Records are the seed's
// (state.agenda, speakers, speaker_categories, exhibitors, sponsors) plus data/agenda.json; the sessions keep
// their day within the event and their wall-clock times in the event's timezone, but the first event day is
// the day the server starts, so registration, reminders and live questions can be shown at any date.
module.exports = ({register, ok, fail, state, hub, util}) => {
    const DAY = 86400000, PAGE = 10;
    ['agenda', 'speakers', 'speaker_categories', 'exhibitors', 'sponsors', 'agenda_registrations', 'bookmarks', 'reminders', 'ratings']
        .forEach(k => { state[k] = state[k] || []; });
    const tz = ev => ev.state.event_setting.timezone_name || 'UTC';
    // the event zone's offset from UTC in ms at the given instant
    const offset = (zone, at) => {
        const p = Object.fromEntries(new Intl.DateTimeFormat('en-US', {timeZone: zone, hourCycle: 'h23', year: 'numeric', month: 'numeric', day: 'numeric',
            hour: 'numeric', minute: 'numeric', second: 'numeric'}).formatToParts(new Date(at)).map(x => [x.type, Number(x.value)]));
        return Date.UTC(p.year, p.month - 1, p.day, p.hour, p.minute, p.second) - Math.floor(at / 1000) * 1000;
    };
    const dateOf = (zone, ms) => new Intl.DateTimeFormat('en-CA', {timeZone: zone}).format(new Date(ms));
    const started = Date.now();
    const eventOf = r => String(r.event_id || state.events[0].event_id);
    for (const a of state.agenda) {
        const zone = tz(util.event(eventOf(a))), day0 = Date.parse(dateOf(zone, started) + 'T00:00:00Z');
        const first = state.agenda.filter(x => eventOf(x) === eventOf(a)).map(x => x.agenda_track_date).sort()[0];
        const at = hm => { const t = day0 + Date.parse(a.agenda_track_date) - Date.parse(first) + Date.parse('1970-01-01T' + hm + ':00Z'); return t - offset(zone, t); };
        Object.assign(a, {start_time_milli: String(at(a.start_time)), end_time_milli: String(at(a.end_time))});
    }
    state.agenda.forEach(a => { a.agenda_track_date = dateOf(tz(util.event(eventOf(a))), Number(a.start_time_milli)); });

    const list = v => String(v || '').split(',').map(s => s.trim().toLowerCase()).filter(Boolean);
    const tagged = (rec, tags) => !tags.length || list(rec.tags).some(t => tags.includes(t));
    const named = (rec, input) => !input || String(rec.name || '').toLowerCase().includes(String(input).trim().toLowerCase());
    const page = (items, b) => {
        const p = Number(b.current_page) || 0;
        return {items: b.isPaginate === '0' ? items : items.slice(p * PAGE, p * PAGE + PAGE), total_pages: Math.ceil(items.length / PAGE)};
    };
    const mine = ev => k => state[k].filter(r => eventOf(r) === ev.event_id);
    const uid = req => req.user ? req.user._id : '';
    util.isFav = (user, type, id) => state.bookmarks.some(b => b.user === user && b.type === type && b.id === String(id)) ? 'YES' : 'NO';
    util.agenda = id => state.agenda.find(a => a._id === String(id) || a.id === String(id));
    util.tags = (type, eventId) => {
        const k = {SCHEDULE: 'agenda', SPEAKER: 'speakers', EXHIBITOR: 'exhibitors', SPONSOR: 'sponsors'}[String(type).toUpperCase()];
        return k ? [...new Set(state[k].filter(r => eventOf(r) === String(eventId)).flatMap(r => String(r.tags || '').split(',').map(t => t.trim()).filter(Boolean)))] : [];
    };
    // a question asked (or removed) in a session reaches the detail screens over the socket
    util.agendaQuestion = (comment, deleted) => {
        const a = util.agenda(comment.feedId);
        if (a) hub.toEvent(eventOf(a), 'get_agenda_changes', {response: deleted ? {event_name: 'delete_agenda_comment', commentId: comment._id} : Object.assign({event_name: 'new_question'}, comment)});
    };

    const rating = (user, type, id) => (state.ratings.find(r => r.user === user && r.type === type && r.id === String(id)) || {}).rating;
    const category = s => (state.speaker_categories.find(c => c.category_id === s.category_id) || {}).category_name || '';
    // the models read a record's id as _id (a number) and a rating only where is_rating is 1
    const rec = r => Object.assign({}, r, {_id: Number(r.id), is_rating: r.is_rating === undefined ? 1 : Number(r.is_rating)});
    const speakerOut = (s, user) => Object.assign(rec(s), {category_name: category(s), speaker_id: Number(s.id), isFav: util.isFav(user, 'SPEAKER', s.id),
        num_bookmark: String(state.bookmarks.filter(b => b.type === 'SPEAKER' && b.id === String(s.id)).length),
        event_count: String(state.agenda.filter(a => (a.speaker_ids || []).includes(s.id)).length)});
    const registration = (a, user) => state.agenda_registrations.find(r => r.agenda === a.id && r.user === user);
    const seatsLeft = a => a.registration_limit === undefined || a.registration_limit === '' ? ''
        : String(Math.max(0, Number(a.registration_limit) - state.agenda_registrations.filter(r => r.agenda === a.id && r.status === 'ACCEPTED').length));
    const agendaOut = (a, user) => {
        const reg = registration(a, user), rem = state.reminders.find(r => r.user === user && r.agenda === a.id);
        const {speaker_ids, ...fields} = a;
        return Object.assign({organiser_id: util.event(eventOf(a)).organiser_id, event_id: eventOf(a), description: '', file_name: '', real_file_name: '', tags: '', is_show_question: '0',
            interactive_map_location_id: '', is_attendee_registration: '0', is_waitlist_registration: '0', is_waitlist_after_limit: '0'}, fields, {
            agenda_date: new Date(Number(a.start_time_milli)).toISOString(),
            speakers: (speaker_ids || []).map(id => state.speakers.find(s => s.id === id)).filter(Boolean).map(s => speakerOut(s, user)),
            isFav: util.isFav(user, 'AGENDA', a.id), reminder: rem ? 'YES' : 'NO', duration: rem ? rem.duration : '',
            is_registred: reg ? 'YES' : 'NO', registration_status: reg ? reg.status : '', registration_limit: seatsLeft(a),
            registration_start_time_milli: String(started - 7 * DAY), registration_end_time_milli: a.start_time_milli});
    };
    const byStart = (x, y) => Number(x.start_time_milli) - Number(y.start_time_milli);
    // for other parts' lists (favourites, notes, the venue map): a record as the app's models read it
    Object.assign(util, {agendaOut, speakerOut, recordOut: rec});

    register('agenda_list', (req) => {
        const b = req.body, all = mine(req.event)('agenda').sort(byStart);
        const dates = [...new Set(all.map(a => a.agenda_track_date))].sort();
        const date = dates.includes(b.track_date) ? b.track_date : dates[0] || '';
        const tracks = new Map();
        all.filter(a => a.agenda_track_date === date && tagged(a, list(b.custom_tag))).forEach(a => {
            if (!tracks.has(a.track_name)) tracks.set(a.track_name, []);
            tracks.get(a.track_name).push(agendaOut(a, uid(req)));
        });
        return ok({agende_schedule: [...tracks.values()], selectable_dates: dates, selected_date: date});
    }, true);

    register('agenda_by_id', (req) => {
        const a = util.agenda(req.body.agenda_id);
        return a && eventOf(a) === req.event.event_id ? ok({agenda: [agendaOut(a, uid(req))]}) : fail(404, 'This session is no longer available');
    }, true);

    const session = (req) => {
        const a = util.agenda(req.body.agenda_id);
        return a && eventOf(a) === req.event.event_id ? a : null;
    };
    register('agenda_bookmark', (req) => {
        const a = session(req);
        if (!a) return fail(404, 'This session is no longer available');
        return toggle(req.user._id, 'AGENDA', a.id, req.body.bookmark);
    });
    function toggle(user, type, id, bookmark) {
        state.bookmarks = state.bookmarks.filter(x => !(x.user === user && x.type === type && x.id === String(id)));
        const on = String(bookmark).toUpperCase() === 'YES';
        if (on) state.bookmarks.push({user, type, id: String(id)});
        return ok({isFav: on ? 'YES' : 'NO'}, on ? 'Bookmarked' : 'Bookmark removed');
    }

    register('agenda_reminder', (req) => {
        const a = session(req), d = String(req.body.duration || 'NO').toUpperCase(), user = req.user._id;
        if (!a) return fail(404, 'This session is no longer available');
        if (Number(a.start_time_milli) < Date.now()) return fail(400, 'This session has already started');
        if (d !== 'NO' && !['5', '10', '15'].includes(d)) return fail(400, 'Choose 5, 10 or 15 minutes');
        state.reminders = state.reminders.filter(r => !(r.user === user && r.agenda === a.id));
        if (d !== 'NO') state.reminders.push({user, agenda: a.id, duration: d});
        return ok({reminder: d === 'NO' ? 'NO' : 'YES', duration: d === 'NO' ? '' : d}, d === 'NO' ? 'Reminder removed' : 'You will be reminded ' + d + ' minutes before the session');
    });

    register('agenda_register', (req) => {
        const a = session(req), user = req.user._id, now = Date.now();
        if (!a) return fail(404, 'This session is no longer available');
        if (a.is_attendee_registration !== '1') return fail(400, 'This session needs no registration');
        const out = agendaOut(a, user);
        if (now < Number(out.registration_start_time_milli) || now >= Number(out.registration_end_time_milli)) return fail(400, 'Registration for this session is closed');
        if (registration(a, user)) return fail(400, 'You have already registered for this session');
        let status = 'ACCEPTED';
        if (a.is_waitlist_registration === '1') status = 'PENDING';
        else if (out.registration_limit === '0') {
            if (a.is_waitlist_after_limit !== '1') return fail(400, 'No seats left');
            status = 'PENDING';
        }
        state.agenda_registrations.push({agenda: a.id, user, status});
        return ok({status}, status === 'ACCEPTED' ? 'Your seat is confirmed' : 'Your registration is pending approval');
    });

    register('agenda_unregister', (req) => {
        const a = session(req), user = req.user._id;
        if (!a) return fail(404, 'This session is no longer available');
        if (!registration(a, user)) return fail(400, 'You are not registered for this session');
        state.agenda_registrations = state.agenda_registrations.filter(r => !(r.agenda === a.id && r.user === user));
        return ok({}, 'Your registration has been cancelled');
    });

    register('my_session', (req) => {
        const status = String(req.body.status || 'ACCEPTED').toUpperCase(), user = req.user._id;
        const items = mine(req.event)('agenda').filter(a => (registration(a, user) || {}).status === status).sort(byStart);
        return ok({list: items.map(a => agendaOut(a, user)), total_pages: items.length ? 1 : 0});
    });

    // sessions taking questions that run at agenda_time
    register('q_a_session', (req) => {
        const t = Number(req.body.agenda_time) || Date.now();
        const live = mine(req.event)('agenda').filter(a => a.is_show_question === '1' && Number(a.start_time_milli) <= t && t <= Number(a.end_time_milli)).sort(byStart);
        const p = page(live, req.body);
        return ok({agendas: p.items.map(a => agendaOut(a, uid(req))), total_pages: p.total_pages});
    }, true);

    // sort: 1 name A-Z, 2 name Z-A, anything else the category order (the list shows a heading per category)
    register('speaker_list', (req) => {
        const b = req.body, cats = list(b.category_id), order = c => state.speaker_categories.findIndex(x => x.category_id === c);
        const items = mine(req.event)('speakers').filter(s => named(s, b.input) && tagged(s, list(b.custom_tag)) && (!cats.length || cats.includes(s.category_id)))
            .sort((x, y) => b.sort === '2' ? y.name.localeCompare(x.name) : b.sort === '1' ? x.name.localeCompare(y.name) : order(x.category_id) - order(y.category_id) || x.name.localeCompare(y.name));
        const p = page(items, b);
        return ok({speakers: p.items.map(s => speakerOut(s, uid(req))), total_pages: p.total_pages});
    }, true);

    register('speaker_category_list', (req) => {
        const p = page(mine(req.event)('speaker_categories').filter(c => !req.body.input || c.category_name.toLowerCase().includes(req.body.input.trim().toLowerCase())), req.body);
        return ok({speaker_categories: p.items.map(c => ({category_id: c.category_id, category_name: c.category_name})), total_pages: p.total_pages});
    }, true);

    const byName = (x, y) => x.name.localeCompare(y.name);
    register('exhibitor_list', (req) => {
        const b = req.body, items = mine(req.event)('exhibitors').filter(e => named(e, b.input) && tagged(e, list(b.custom_tag))).sort((x, y) => b.sort === '2' ? byName(y, x) : byName(x, y));
        const p = page(items, b);
        return ok({exhibitors: p.items.map(e => Object.assign(rec(e), {isFav: util.isFav(uid(req), 'EXHIBITOR', e.id)})), total_pages: p.total_pages});
    }, true);

    register('sponser_list', (req) => {
        const b = req.body, p = page(mine(req.event)('sponsors').filter(s => named(s, b.input) && tagged(s, list(b.custom_tag))), b);
        return ok({sponsors: p.items.map(s => Object.assign(rec(s), {isFav: util.isFav(uid(req), 'SPONSER', s.id)})), total_pages: p.total_pages});
    }, true);

    // one profile with the asking user's bookmark and rating
    const profile = (kind, type, key, extra) => (req) => {
        const r = mine(req.event)(kind).find(x => String(x.id) === String(req.body[key]));
        if (!r) return fail(404, 'This profile is no longer available');
        return ok(Object.assign(rec(r), {isFav: util.isFav(uid(req), type, r.id), rating: rating(uid(req), type, r.id) || 0}, extra ? extra(r, req) : {}));
    };
    register('speaker', profile('speakers', 'SPEAKER', 'speaker_id', (s, req) => Object.assign(speakerOut(s, uid(req)),
        {agenda: mine(req.event)('agenda').filter(a => (a.speaker_ids || []).includes(s.id)).sort(byStart).map(a => agendaOut(a, uid(req)))})), true);
    register('exhibitor', profile('exhibitors', 'EXHIBITOR', 'exhibitor_id'), true);
    register('sponser', profile('sponsors', 'SPONSER', 'sponser_id'), true);

    const kinds = {SPEAKER: 'speakers', EXHIBITOR: 'exhibitors', SPONSER: 'sponsors'};
    register('user_rating', (req) => {
        const b = req.body, type = String(b.user_type || '').toUpperCase(), r = Number(b.rating), user = req.user._id;
        const r0 = kinds[type] && mine(req.event)(kinds[type]).find(x => String(x.id) === String(b.user_type_id));
        if (!r0) return fail(404, 'This profile is no longer available');
        if (rec(r0).is_rating !== 1) return fail(400, 'Rating is not open for this profile');
        if (!(r >= 1 && r <= 5 && Number.isInteger(r))) return fail(400, 'Please give 1 to 5 stars');
        state.ratings = state.ratings.filter(x => !(x.user === user && x.type === type && x.id === String(r0.id)));
        state.ratings.push({user, type, id: String(r0.id), rating: r});
        return ok({rating: r}, 'Thank you for rating');
    });

    register('user_bookmark', (req) => {
        const b = req.body, type = String(b.user_type || '').toUpperCase();
        const exists = type === 'ATTENDEE' ? !!util.user(b.user_id) : !!(kinds[type] && mine(req.event)(kinds[type]).find(x => String(x.id) === String(b.user_id)));
        if (!exists) return fail(404, 'This profile is no longer available');
        return toggle(req.user._id, type, b.user_id, b.bookmark);
    });
};
