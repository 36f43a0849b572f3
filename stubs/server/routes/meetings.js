// Meeting and chat paths. Meetings: a request to another attendee (or a reschedule of one received), my meetings
// (timeline of approved ones, requests received, requests sent), accept/decline with room allocation and
// overbooking, each user's slot settings (busy, slot length) and closed slots, and the busy slots shown when
// picking a time. Chat: the one-to-one chat list, a chat's messages, sending (pushed to the partner over the
// socket as sendNewMessageSocketResponse), block and clear. The event's meeting rules come from data/meetings.json.
module.exports = ({register, ok, fail, state, hub, util}) => {
    ['meetings', 'chats', 'messages', 'blocked', 'closed_slots', 'notifications'].forEach(k => { state[k] = state[k] || []; });
    state.meeting_prefs = state.meeting_prefs || {};
    const ms = t => /^\d+$/.test(String(t)) ? Number(t) : Date.parse(t) || 0;
    const page = (items, b, n = Number(b.limit) || 10) => {
        const p = Number(b.current_page) || 0;
        return {items: b.isPaginate === '1' ? items.slice(p * n, p * n + n) : items, total_pages: Math.ceil(items.length / n)};
    };
    const name = u => `${u.firstName || ''} ${u.lastName || ''}`.trim();
    const other = req => { const t = util.user(String(req.body.target || '')); return t && t.event_id === req.event.event_id ? t : null; };
    const overlap = (a, s, e) => ms(a.meetingStartTimeMilli) < e && s < ms(a.meetingEndTimeMilli);

    // seeded meetings keep their place in the event, which core.js moves to the day the server starts
    const seedStart = Number(require('../data/seed.json').events[0].state.event_setting.start_time_milli);
    const shift = Number(state.events[0].state.event_setting.start_time_milli) - seedStart;
    state.meetings.forEach(m => ['meetingStartTimeMilli', 'meetingEndTimeMilli'].forEach(k => { m[k] = String(ms(m[k]) + shift); }));

    // --- meetings ---
    const window = ev => ev.state.event_setting;
    const rules = ev => {
        const r = (state.meeting_settings || {})[ev.event_id] || {}, es = window(ev);
        return {autoRoomAllocation: r.autoRoomAllocation || 'NO', allowOverBooking: r.allowOverBooking || 'NO', slotDuration: r.slotDuration || '30',
            meetingStartTimeMilli: es.start_time_milli, meetingEndTimeMilli: es.end_time_milli, venueMap: r.venueMap || '', rooms: r.rooms || []};
    };
    const prefs = (id, ev) => Object.assign({busy: 'NO', slotDuration: rules(ev).slotDuration}, state.meeting_prefs[id]);
    const approved = id => state.meetings.filter(m => m.meetingStatus === 'APPROVED' && (m.requested_by === id || m.target === id));
    const closed = id => state.closed_slots.filter(c => c.user === id);
    const meetingOut = m => ({_id: m._id, requested_by: util.brief(m.requested_by), target: util.brief(m.target), meetingStartTimeMilli: m.meetingStartTimeMilli,
        meetingEndTimeMilli: m.meetingEndTimeMilli, message: m.message || '', meetingStatus: m.meetingStatus, venue: m.venue ? {name: m.venue} : null,
        reason_for_cancelation: m.reason_for_cancelation || null, slotDuration: m.slotDuration || '', number_of_slots: m.number_of_slots || '1', createdAt: m.createdAt || ''});
    const notify = (req, user, tab, text, m) => state.notifications.push({_id: util.id(), event_id: req.event.event_id, user, sender: req.user._id, type: 'MEETING',
        tab, mobile_text: text, display_pic: (req.user.profilePictures || {}).thumb || '', localCreatedAt: new Date().toISOString(),
        meeting: {_id: m._id, message: m.message, meetingStartTimeMilli: m.meetingStartTimeMilli, meetingEndTimeMilli: m.meetingEndTimeMilli,
            meetingStatus: m.meetingStatus}});

    // the target's settings and the times they cannot meet (approved meetings, with or without a room, and closed slots)
    register('user_meeting', req => {
        const t = other(req);
        if (!t) return fail(404, 'This attendee could not be found');
        if (t._id !== req.user._id && t.is_opt_out_meeting === 'YES') return ok({can_meet: 'NO'}, `${name(t)} is not taking meeting requests`);
        const r = rules(req.event), p = prefs(t._id, req.event), es = window(req.event);
        const {rooms, ...settings} = r;
        return ok({can_meet: 'YES', busy: p.busy, start_time_milli: es.start_time_milli, end_time_milli: es.end_time_milli,
            meeting_settings: Object.assign(settings, {slotDuration: [p.slotDuration]}),
            busy_slots: [...approved(t._id).map(m => ({meetingStartTimeMilli: m.meetingStartTimeMilli, meetingEndTimeMilli: m.meetingEndTimeMilli, is_venue_allocated: m.venue ? 'YES' : 'NO'})),
                ...closed(t._id).map(c => ({meetingStartTimeMilli: c.meetingStartTimeMilli, meetingEndTimeMilli: c.meetingEndTimeMilli, is_venue_allocated: 'NO'}))]});
    });

    register('send_meeting', req => {
        const b = req.body, t = other(req), s = ms(b.meetingStartTime), e = ms(b.meetingEndTime), es = window(req.event), r = rules(req.event);
        if (!t || t._id === req.user._id) return fail(404, 'This attendee could not be found');
        if (!String(b.message || '').trim()) return fail(400, 'Please add a title for the meeting');
        if (!s || e <= s) return fail(400, 'Please pick a valid time');
        if (s < Date.now() || s < ms(es.start_time_milli) || e > ms(es.end_time_milli)) return fail(400, 'Meetings can only be set up during the event');
        if (t.is_opt_out_meeting === 'YES' || prefs(t._id, req.event).busy === 'YES') return fail(400, `${name(t)} is not taking meeting requests`);
        if (closed(t._id).some(c => overlap(c, s, e))) return fail(400, `${name(t)} is not available at this time`);
        if (r.allowOverBooking !== 'YES' && approved(t._id).some(m => overlap(m, s, e))) return fail(400, `${name(t)} already has a meeting at this time`);
        let old;
        if (String(b.status).toUpperCase() === 'RESCHEDULE') {
            old = state.meetings.find(m => m._id === b.meetingId && m.target === req.user._id && m.requested_by === t._id && m.meetingStatus === 'PENDING');
            if (!old) return fail(404, 'This meeting request can no longer be rescheduled');
            old.meetingStatus = 'RESCHEDULED';
        }
        const m = {_id: util.id(), event_id: req.event.event_id, requested_by: req.user._id, target: t._id, meetingStartTimeMilli: String(s), meetingEndTimeMilli: String(e),
            message: String(b.message).trim(), meetingStatus: 'PENDING', slotDuration: String(b.slotDuration || ''), number_of_slots: String(b.numberOfSlots || '1'),
            createdAt: new Date().toISOString()};
        state.meetings.push(m);
        notify(req, t._id, 'REQUEST', `${name(req.user)} ${old ? 'proposed a new time for your meeting' : 'sent you a meeting request'}`, m);
        return ok(meetingOut(m), old ? 'A new time has been sent' : 'Your meeting request has been sent');
    });

    // meeting_type 3: my approved meetings by time; 2: requests I received; 1: requests I sent (newest first)
    register('my_meetings', req => {
        const me = req.user._id, type = String(req.body.meeting_type);
        const list = type === '3' ? approved(me).sort((x, y) => ms(x.meetingStartTimeMilli) - ms(y.meetingStartTimeMilli))
            : state.meetings.filter(m => (type === '2' ? m.target : m.requested_by) === me).sort((x, y) => ms(y.createdAt) - ms(x.createdAt));
        const p = page(list, req.body);
        return ok({list: p.items.map(meetingOut), total_pages: p.total_pages, venueMap: rules(req.event).venueMap});
    });

    // status YES accepts (a room is allocated when the event does that; a full house may be overbooked on request), NO declines
    register('accept_meeting', req => {
        const b = req.body, m = state.meetings.find(x => x._id === b.meetingId && x.target === req.user._id);
        if (!m) return fail(404, 'This meeting could not be found');
        if (m.meetingStatus !== 'PENDING') return fail(400, `This meeting has already been ${m.meetingStatus.toLowerCase()}`);
        const r = rules(req.event), s = ms(m.meetingStartTimeMilli), e = ms(m.meetingEndTimeMilli);
        if (String(b.status).toUpperCase() !== 'YES') {
            Object.assign(m, {meetingStatus: 'DECLINED', reason_for_cancelation: String(b.reason || '').trim()});
            notify(req, m.requested_by, 'SENT_MEETING', `${name(req.user)} declined your meeting request`, m);
            return ok(meetingOut(m), 'The meeting has been declined');
        }
        const taken = state.meetings.filter(x => x.meetingStatus === 'APPROVED' && overlap(x, s, e));
        if (r.autoRoomAllocation === 'YES') {
            const free = r.rooms.find(room => !taken.some(x => x.venue === room));
            const clash = !free || taken.some(x => [x.requested_by, x.target].some(u => u === m.target || u === m.requested_by));
            if (clash && b.accept_anyway !== 'YES') return ok({autoRoomAllocation: 'YES', allowOverBooking: r.allowOverBooking}, 'This time is already taken');
            if (clash && r.allowOverBooking !== 'YES') return fail(400, 'This time is already taken');
            m.venue = free || r.rooms[0];
        } else if (taken.some(x => x.target === m.target || x.requested_by === m.target)) return fail(400, 'You already have a meeting at this time');
        m.meetingStatus = 'APPROVED';
        notify(req, m.requested_by, 'TIMELINE', `${name(req.user)} accepted your meeting request`, m);
        return ok(meetingOut(m), 'The meeting has been accepted');
    });

    register('meeting_settings', req => {
        const b = req.body, p = state.meeting_prefs[req.user._id] = prefs(req.user._id, req.event);
        if (b.busy) p.busy = String(b.busy).toUpperCase() === 'YES' ? 'YES' : 'NO';
        if (b.slotDuration) {
            if (!['15', '30'].includes(String(b.slotDuration))) return fail(400, 'A slot lasts 15 or 30 minutes');
            p.slotDuration = String(b.slotDuration);
        }
        return ok(p, 'Your meeting settings have been saved');
    });

    const day = (ev, t, opts) => new Intl.DateTimeFormat('en-GB', Object.assign({timeZone: window(ev).timezone_name || 'UTC'}, opts)).format(new Date(t));
    const slotOut = (ev, c) => ({_id: c._id, slotid: c._id, user: c.user, event_id: c.event_id, meetingStartTimeMilli: c.meetingStartTimeMilli, meetingEndTimeMilli: c.meetingEndTimeMilli,
        meeting_start_time: day(ev, ms(c.meetingStartTimeMilli), {hour: '2-digit', minute: '2-digit', hourCycle: 'h23'}),
        meeting_end_time: day(ev, ms(c.meetingEndTimeMilli), {hour: '2-digit', minute: '2-digit', hourCycle: 'h23'}),
        meeting_date: day(ev, ms(c.meetingStartTimeMilli), {day: '2-digit', month: 'short', year: 'numeric'}), meeting_day: day(ev, ms(c.meetingStartTimeMilli), {weekday: 'long'}),
        slotDuration: c.slotDuration, number_of_slots: c.number_of_slots, createdAt: c.createdAt});
    register('close_slot', req => {
        const b = req.body, s = ms(b.meetingStartTime), e = ms(b.meetingEndTime), es = window(req.event);
        if (!s || e <= s) return fail(400, 'This slot cannot be closed');
        if (s < ms(es.start_time_milli) || e > ms(es.end_time_milli)) return fail(400, 'Only slots during the event can be closed');
        if (closed(req.user._id).some(c => overlap(c, s, e))) return fail(400, 'This slot is already closed');
        const c = {_id: util.id(), user: req.user._id, event_id: req.event.event_id, meetingStartTimeMilli: String(s), meetingEndTimeMilli: String(e),
            slotDuration: String(b.slotDuration || ''), number_of_slots: String(b.numberOfSlots || ''), createdAt: new Date().toISOString()};
        state.closed_slots.push(c);
        return ok(slotOut(req.event, c), 'The slot has been closed');
    });
    register('close_slot_list', req => {
        const p = page(closed(req.user._id).sort((x, y) => ms(x.meetingStartTimeMilli) - ms(y.meetingStartTimeMilli)), req.body);
        return ok({list: p.items.map(c => slotOut(req.event, c)), total_pages: p.total_pages});
    });
    register('delete_closed_slot', req => {
        const i = state.closed_slots.findIndex(c => c._id === req.body.slot_id && c.user === req.user._id);
        if (i < 0) return fail(404, 'This slot could not be found');
        state.closed_slots.splice(i, 1);
        return ok({}, 'The slot has been opened again');
    });

    // --- chat ---
    const blocks = (by, whom) => state.blocked.some(x => x.user === by && x.target === whom);
    const chatOf = req => {
        const b = req.body;
        if (b.chat_id) return state.chats.find(c => c._id === String(b.chat_id) && c.users.includes(req.user._id));
        const t = other(req);
        return t && state.chats.find(c => c.is_group !== '1' && c.users.includes(req.user._id) && c.users.includes(t._id));
    };
    const partner = (c, me) => util.user(c.users.find(u => u !== me) || me) || {};
    const visible = (c, me) => state.messages.filter(x => x.chat === c._id && ms(x.localCreatedAt) > ((c.cleared || {})[me] || 0))
        .sort((x, y) => ms(x.localCreatedAt) - ms(y.localCreatedAt));
    const messageOut = x => ({_id: x._id, chat: {_id: x.chat}, sender: util.brief(x.sender), info: x.message, message_type: 'text',
        message_unique_id: x.message_unique_id || '', localCreatedAt: String(ms(x.localCreatedAt))});

    register('chat_list', req => {
        const me = req.user._id;
        const rows = state.chats.filter(c => c.event_id === req.event.event_id && c.is_group !== '1' && c.users.includes(me) && state.messages.some(x => x.chat === c._id))
            .map(c => {
                const seen = visible(c, me), last = seen[seen.length - 1], at = String(last ? ms(last.localCreatedAt) : ms(c.last_message_at)), p = partner(c, me);
                return {_id: c._id, user: me, un_read: String(seen.filter(x => !(x.read_by || []).includes(me)).length), is_read: 'YES', is_blocked: blocks(me, p._id) ? 'YES' : 'NO',
                    last_message_at: at, chat: {_id: c._id, event_id: c.event_id, is_group: 'NO', group_avatar: '', message: last ? last.message : '', last_message_at: at,
                        localCreatedAt: at, participants: [util.brief(p._id)], last_sender: last ? util.brief(last.sender) : null}};
            }).sort((x, y) => Number(y.last_message_at) - Number(x.last_message_at));
        const p = page(rows, req.body);
        return ok({list: p.items, total_pages: p.total_pages});
    });

    // newest first, page by page; opening a chat reads it and tells the reader whether the partner is online
    register('message_list', req => {
        const me = req.user._id, c = chatOf(req), p = c ? partner(c, me) : other(req);
        if (!p) return fail(404, 'This chat could not be found');
        const can = !blocks(p._id, me) && p.is_opt_out_chat !== 'YES';
        const seen = c ? visible(c, me) : [], pg = page(seen.slice().reverse(), req.body, Number(req.body.limit) || 20);
        seen.forEach(x => { x.read_by = [...new Set([...(x.read_by || []), me])]; });
        hub.toUser(me, 'isOnline', {user_id: p._id, status: hub.isOnline(p._id) ? 'YES' : 'NO'});
        return ok({chat_id: c ? c._id : '', list: pg.items.map(messageOut), total_pages: pg.total_pages, is_blocked: blocks(me, p._id) ? 'YES' : 'NO',
            can_message: can ? 'YES' : 'NO'}, can ? 'Success' : `${name(p)} is not accepting messages`);
    });

    register('send_message', req => {
        const me = req.user._id, b = req.body, info = String(b.info || '').trim();
        let c = chatOf(req);
        const p = c ? partner(c, me) : other(req);
        if (!p || p._id === me) return fail(404, 'This chat could not be found');
        if (!info) return fail(400, 'Please type a message');
        if (blocks(me, p._id)) return fail(400, 'Unblock to send a message');
        if (blocks(p._id, me) || p.is_opt_out_chat === 'YES') return fail(400, `${name(p)} is not accepting messages`);
        if (!c) state.chats.push(c = {_id: util.id(), event_id: req.event.event_id, is_group: '0', users: [me, p._id]});
        const x = {_id: util.id(), chat: c._id, sender: me, message: info, message_unique_id: String(b.message_unique_id || ''), localCreatedAt: new Date().toISOString(), read_by: [me]};
        state.messages.push(x);
        c.last_message_at = x.localCreatedAt;
        hub.toUser(p._id, 'sendNewMessageSocketResponse', Object.assign(messageOut(x), {chat: c._id}));
        return ok({chat_id: c._id, message_id: x._id}, 'Message sent');
    });

    register('block_user', req => {
        const me = req.user._id, t = other(req), block = String(req.body.is_block).toUpperCase() === 'YES';
        if (!t || t._id === me) return fail(404, 'This attendee could not be found');
        state.blocked = state.blocked.filter(x => !(x.user === me && x.target === t._id));
        if (block) state.blocked.push({user: me, target: t._id, at: Date.now()});
        return ok({is_blocked: block ? 'YES' : 'NO'}, `${name(t)} has been ${block ? 'blocked' : 'unblocked'}`);
    });

    register('clear_chat', req => {
        const c = chatOf(req);
        if (!c) return fail(404, 'This chat could not be found');
        c.cleared = Object.assign({}, c.cleared, {[req.user._id]: Date.now()});
        return ok({chat_id: c._id}, 'The chat has been cleared');
    });
};
