#!/usr/bin/env python3
# Stand-in for the cloud OCR service that com.zenvetia.yiida.app.network.RequestBuilder names
# (its host is RequestBuilder.BASE_URL; point that at http://127.0.0.1:PORT).
# A small HTTP server on 127.0.0.1, Python 3 standard library only:
#  - /oauth/2.0/token, the sign-in service: a plain stand-in that issues a random access token
#    for any client_credentials request carrying a client_id and a client_secret (query string
#    or form), kept in memory with its expiry; no real client check.
#  - /rest/2.0/ocr/v1/general_basic?access_token=...: accepts only a token issued here, decodes
#    the base64 image of the form, reads it with Debian's tesseract (TSV output) and answers
#    log_id, words_result_num, words_result [{words}] (one item a line) and, for paragraph=true,
#    paragraphs_result_num, paragraphs_result [{words_result_idx}]; errors come as
#    {"error_code": N, "error_msg": "..."} with HTTP 200, as the service does.
# Start: python3 stubs/ocr_server.py --port 8765   (--port 0 picks a free port; the first line
# printed on stdout is the port in use).
import argparse
import base64
import binascii
import json
import random
import secrets
import subprocess
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

TOKEN_LIFETIME = 30 * 24 * 3600
# language_type of the service -> tesseract languages
LANGUAGES = {"ENG": "eng", "CHN_ENG": "chi_sim+eng", "JAP": "jpn+eng"}
# detect_language=true: the scripts the screen offers, all at once
DETECTED = "chi_sim+jpn+eng"

tokens = {}  # access token -> expiry time (seconds since the epoch)


def error(code, msg):
    return {"error_code": code, "error_msg": msg, "log_id": random.getrandbits(63)}


def is_wide(ch):
    return ord(ch) >= 0x2E80  # CJK scripts: tesseract splits them into one-character words


def join_words(words):
    line = ""
    for w in words:
        if line and not (is_wide(line[-1]) and is_wide(w[0])):
            line += " "
        line += w
    return line


def recognize(image, lang):
    """Returns the lines of text and the paragraphs (lists of line indexes), or None."""
    run = subprocess.run(["tesseract", "stdin", "stdout", "-l", lang, "tsv"],
                         input=image, capture_output=True, timeout=120)
    if run.returncode != 0:
        return None
    lines, words, paragraphs = [], {}, {}
    for row in run.stdout.decode("utf-8", "replace").splitlines()[1:]:
        cols = row.split("\t")
        if len(cols) < 12 or cols[0] != "5" or not cols[11].strip():
            continue
        key = tuple(int(c) for c in cols[1:5])  # page, block, paragraph, line
        words.setdefault(key, []).append(cols[11].strip())
    for key, ws in words.items():  # tesseract writes its rows in reading order
        paragraphs.setdefault(key[:3], []).append(len(lines))
        lines.append(join_words(ws))
    return lines, list(paragraphs.values())


def issue_token(params):
    if params.get("grant_type") != "client_credentials":
        return 400, {"error": "unsupported_grant_type",
                     "error_description": "The authorization grant type is not supported"}
    if not params.get("client_id") or not params.get("client_secret"):
        return 401, {"error": "invalid_client", "error_description": "unknown client id"}
    token = secrets.token_hex(24)
    tokens[token] = time.time() + TOKEN_LIFETIME
    return 200, {"access_token": token, "expires_in": TOKEN_LIFETIME}


def general_basic(token, form):
    if token not in tokens or tokens[token] < time.time():
        return error(110, "Access token invalid or no longer valid")
    if "image" not in form:
        return error(216101, "not enough param")
    if form.get("detect_language") == "true":
        lang = DETECTED
    elif form.get("language_type", "CHN_ENG") in LANGUAGES:
        lang = LANGUAGES[form.get("language_type", "CHN_ENG")]
    else:
        return error(216100, "invalid param")
    try:
        image = base64.b64decode(form["image"])
    except (binascii.Error, ValueError):
        return error(216201, "image format error")
    try:
        found = recognize(image, lang)
    except (OSError, subprocess.TimeoutExpired):
        return error(282000, "internal error")
    if found is None:
        return error(216201, "image format error")
    lines, paragraphs = found
    answer = {"log_id": random.getrandbits(63), "words_result_num": len(lines),
              "words_result": [{"words": line} for line in lines]}
    if form.get("paragraph") == "true":
        answer["paragraphs_result_num"] = len(paragraphs)
        answer["paragraphs_result"] = [{"words_result_idx": p} for p in paragraphs]
    return answer


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_request(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace") if length else ""
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        if url.path == "/oauth/2.0/token":
            self.answer(*issue_token({**query, **form}))
        elif url.path == "/rest/2.0/ocr/v1/general_basic" and self.command == "POST":
            self.answer(200, general_basic(query.get("access_token"), form))
        else:
            self.answer(404, error(3, "Unsupported openapi method"))

    do_GET = do_POST = handle_request


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the cloud OCR service")
    parser.add_argument("--port", type=int, default=8765, help="0 picks a free port")
    server = ThreadingHTTPServer(("127.0.0.1", parser.parse_args().port), Handler)
    print(server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
